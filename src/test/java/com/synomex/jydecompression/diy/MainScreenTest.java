/*
 * Checks, under Robolectric, where each page of the main screen leads. The home page's rows start
 * the three picker screens in turn, and each picker stays open on the intent it was sent. The file
 * library page and the extracted-files page each show as the current page with their first inner
 * page in place. Storage is emptied before each test, and every page is reached through a freshly
 * built launcher.
 */
package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.activity.SPActivity;
import com.synomex.jydecompression.diy.activity.WjActivity;
import com.synomex.jydecompression.diy.activity.YPActivity;
import com.synomex.jydecompression.diy.browse.ChildFileFragment;
import com.synomex.jydecompression.diy.browse.DecompressFilesFragment;
import com.synomex.jydecompression.diy.browse.DecompressSearchPage;
import com.synomex.jydecompression.diy.browse.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the main screen a user reaches the pickers, the library and the extracted files. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * An empty storage root before each test keeps files left by other tests out of the lists
     * these pages load.
     */
    @Before
    public void storage() {
        Screens.resetStorage();
    }

    /**
     * Indexes the fragment manager's list by page number, so the casts below assume the pager's
     * pages are listed in page order: 0 home, 1 library, 2 extracted files.
     */
    private static Fragment page(LauncherActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        LauncherActivity activity = Screens.launcher(0);
        // The home page's own view is the list of entries, so row i of it is entry i.
        RecyclerView entries = (RecyclerView) page(activity, 0).getView();
        // The order here is the row order: row 0 must start SPActivity, row 1 YPActivity and row 2
        // WjActivity.
        Class<?>[] pickers = {SPActivity.class, YPActivity.class, WjActivity.class};
        for (int i = 0; i < pickers.length; i++) {
            Screens.row(entries, i).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent of its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pickers[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity picker = Robolectric.buildActivity((Class<? extends Activity>) pickers[i], intent).setup().get();
            assertFalse(picker.isFinishing());
        }

        activity = Screens.launcher(1);
        LibraryFragment library = (LibraryFragment) page(activity, 1);
        // The pager marks only its current page's menu visible, so this confirms that page 1 is
        // the one showing.
        assertTrue(library.isMenuVisible());
        assertTrue(library.getChildFragmentManager().getFragments().get(0) instanceof ChildFileFragment);

        activity = Screens.launcher(2);
        DecompressFilesFragment extracted = (DecompressFilesFragment) page(activity, 2);
        assertTrue(extracted.isMenuVisible());
        assertTrue(extracted.getChildFragmentManager().getFragments().get(0) instanceof DecompressSearchPage);
    }
}
