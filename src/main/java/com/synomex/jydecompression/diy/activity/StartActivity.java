/*
 * Gates startup on the privacy dialog. If PrivacyDialog.showPrivacy reports that no dialog was
 * shown, the app goes straight to LauncherActivity. Otherwise the dialog's buttons decide whether
 * it continues there or closes.
 */
package com.synomex.jydecompression.diy.activity;

import com.umeng.commonsdk.UMConfigure;
import com.synomex.jydecompression.diy.App;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.base.BaseActivity;
import com.synomex.jydecompression.diy.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {

    public static final void proceedToLauncher(StartActivity activity) {
        activity.launchLauncher();
    }

    private final void launchLauncher() {
        // Reports the policy grant as accepted before LauncherActivity starts. finish() then ends
        // this screen so Back does not return to it.
        UMConfigure.submitPolicyGrantResult(App.getContext(), true);
        AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    public static final class OnClickBottomListener implements PrivacyDialog.OnClickBottomListener {
        final StartActivity activity;

        OnClickBottomListener(StartActivity startActivity) {
            this.activity = startActivity;
        }

        @Override
        public void onNegtiveClick() {
            // Declining closes this screen without starting LauncherActivity.
            this.activity.finish();
        }

        @Override
        public void onPositiveClick() {
            StartActivity.proceedToLauncher(this.activity);
        }
    }

    @Override
    protected void init() {
        if (!PrivacyDialog.showPrivacy(this, new OnClickBottomListener(this))) {
            launchLauncher();
        }
    }
}
