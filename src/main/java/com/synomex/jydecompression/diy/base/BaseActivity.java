/*
 * Sets the layout from `getLayoutId()`, then calls `init`, so subclasses can look up views inside
 * `init`. It also owns at most one loading dialog per screen.
 */
package com.synomex.jydecompression.diy.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout from getLayoutId, then calls init. Holds the screen's loading indicator.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private QMUITipDialog loading;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing, so none outlives the screen.
        hideLoading();
        super.onDestroy();
    }

    public void showLoading(String msg) {
        // Dismissing first means a second call replaces the dialog instead of stacking another on
        // top.
        hideLoading();
        loading = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
