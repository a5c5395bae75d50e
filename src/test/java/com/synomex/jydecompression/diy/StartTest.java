/*
 * Checks the privacy dialog that StartActivity shows on first start. Agreeing sets
 * UMConfigure.policyGrantResult to TRUE, starts LauncherActivity and finishes the start screen. A
 * second start in the same test then shows no dialog and goes straight on. Declining finishes
 * without starting anything and leaves the grant unset.
 */
package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.activity.StartActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy dialog on the first start, and what agreeing or declining does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        UMConfigure.policyGrantResult = null;
    }

    private static StartActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.synomex.jydecompression.diy");
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    private static void click(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // Runs the work the click queued, such as starting the next screen and finishing this one,
        // before anything is asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingOpensTheMainScreenAndIsRemembered() {
        StartActivity first = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Boolean.TRUE, UMConfigure.policyGrantResult);
        assertEquals(LauncherActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Clearing the recorded dialogs makes the null check below see only a dialog from the
        // second start.
        ShadowDialog.reset();
        StartActivity second = start();
        // With the grant from the first start still set, the second start shows no dialog and goes
        // on at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void decliningClosesWithoutGrant() {
        StartActivity activity = start();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // A decline starts nothing, so no intent is waiting to be read.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(UMConfigure.policyGrantResult);
    }
}
