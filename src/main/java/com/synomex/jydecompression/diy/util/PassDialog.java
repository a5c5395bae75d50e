/*
 * Shows an AlertDialog with a masked text field. 确定 passes the typed text, which may be empty, to
 * the callback, and 取消 only closes the dialog. showDialog returns the instance so the callback can
 * be set right after it, because the field is read only when 确定 is pressed.
 */
package com.synomex.jydecompression.diy.util;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for an archive's password; 确定 hands it to the callback.
 */
public class PassDialog {
    /**
     * Must be set before 确定 is pressed.
     */
    private PasswordCallback callback;

    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }

    public static PassDialog newInstance() {
        return new PassDialog();
    }

    public PassDialog showDialog(Context context, boolean cancelable, String title) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(context).setTitle(title).setView(input).setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> callback.onPasswordEntered(input.getText().toString()))
                .show();
        return this;
    }

    public void setOnPasswordCallback(PasswordCallback callback) {
        this.callback = callback;
    }
}
