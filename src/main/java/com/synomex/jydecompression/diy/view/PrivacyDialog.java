package com.synomex.jydecompression.diy.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * The privacy policy, asked once: the agreement is stored and later starts skip the dialog.
 */
public final class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Shows the dialog and returns true, or returns false at once when the user agreed before.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(AGREED, false)) {
            return false;
        }
        new AlertDialog.Builder(activity).setTitle("用户协议与隐私政策").setCancelable(false)
                .setMessage("本应用浏览、打开、压缩和解压您手机中的文件，需要读写存储的权限。文件只在本机处理，不会上传。请阅读并同意后开始使用。")
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs.edit().putBoolean(AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .show();
        return true;
    }
}
