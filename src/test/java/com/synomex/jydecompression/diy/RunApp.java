/*
 * Starts the app the way a phone does and reports where it lands. startFromLauncher resolves the
 * manifest's launch intent, builds the activity it names, and taps the positive button if a
 * privacy dialog is showing. It then follows the activity the start screen started and builds that
 * one as the main screen. start turns that screen's pager to the requested page, prints its
 * visible texts, and draws it to a PNG. It then clears the recorded dialogs and starts once more,
 * so the printout also shows whether a second start skips the dialog. Native graphics mode makes
 * the drawing produce real pixels.
 */
package com.synomex.jydecompression.diy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone would, from the manifest's launcher intent, agrees to the privacy
 * dialog, and prints the screen reached with its visible texts; the screen is saved as a PNG under
 * target/. -Dpage=N first turns the main screen to page N (0 home, 1 file library, 2 extracted
 * files). Not part of the test run: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws IOException {
        Activity launcher = startFromLauncher();
        // Reads the page from the system property "page", for example -Dpage=1; with no property
        // set it is 0.
        int page = Integer.getInteger("page", 0);
        ((ViewPager) launcher.findViewById(ViewIds.viewPager)).setCurrentItem(page, false);
        // Runs the work the page change queued, so the new page's fragments are in place before
        // the texts are read and the screen is drawn.
        idle();
        // For page 1 this writes target/screen-LauncherActivity-page1.png; if target/ does not
        // exist, FileOutputStream throws and the run fails.
        report(launcher, "target/screen-" + launcher.getClass().getSimpleName() + "-page" + page + ".png");
        // Forgets the first start's dialog, so the second start sees only a dialog it shows
        // itself.
        ShadowDialog.reset();
        startFromLauncher();
    }

    private static Activity startFromLauncher() {
        // Asks the package manager for the launcher intent, so the run starts at whichever
        // activity the manifest marks as the entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = Robolectric.buildActivity(type(launch), launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or one that is no longer showing, means the agreement was already given,
        // which happens on the second start in start().
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Privacy dialog shown: " + texts(dialog.getWindow().getDecorView()) + " -> 同意");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the button's queued work, such as starting the next screen, run before that
            // started intent is read.
            idle();
        } else {
            System.out.println("Privacy dialog skipped: agreed before");
        }
        // Expects the start screen to have started exactly one activity by now; its component
        // names the class built next.
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("Start screen finished: " + start.isFinishing() + "; next: " + next.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(type(next), next).setup().get();
        idle();
        return launcher;
    }

    private static void report(Activity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + texts(root));
        // Sizes the bitmap from the laid-out decor view, so it matches what the window shows.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: " + png);
    }

    /**
     * Walks the tree depth-first and returns texts in drawing order; a view that is not VISIBLE is
     * cut off together with all its children.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // What a screen reader would say: a TextView's text, a tab's title.
        CharSequence text = view.createAccessibilityNodeInfo().getText();
        if (text == null) {
            // Falls back to the content description for views that carry no text, such as image
            // tabs.
            text = view.createAccessibilityNodeInfo().getContentDescription();
        }
        // getGlobalVisibleRect is false for views off the window, which leaves out pages of the
        // pager that are not showing.
        if (text != null && text.length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity class the intent names. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) {
        // The intent's component names a class in the app, so Class.forName finds it; a missing
        // class becomes an IllegalStateException.
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
