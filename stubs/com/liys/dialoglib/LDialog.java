package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the dialog library (not served by the registries): a dialog showing a layout, whose
 * views are looked up by id.
 */
public class LDialog {
    private final Dialog dialog;

    private LDialog(Context context, int layoutId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
    }

    /** A dialog of the given layout, not shown yet. */
    public static LDialog newInstance(Context context, int layoutId) {
        return new LDialog(context, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) dialog.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
