/*
 * Robolectric tests of the library page, fragment index 1 of the launcher. They cover its 全部 list
 * and the audio, video, image and document tabs, name search, the row actions, and the empty view
 * with and without all-files access. The shared setup makes seven files. notes.xyz has an
 * extension no list knows, so 全部 is expected to show six.
 */
package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.browse.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The file library's tabs, search, row actions and empty views. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private LauncherActivity activity;
    private LibraryFragment library;
    private RecyclerView all;

    @Before
    public void files() throws Exception {
        Screens.resetStorage();
        Screens.file("Music/a.mp3", 1);
        Screens.file("Movies/b.mp4", 6);
        Screens.file("DCIM/c.jpg", 3);
        Screens.file("Documents/d.docx", 5);
        Screens.file("e.txt", 2);
        Screens.file("Download/f.zip", 4);
        Screens.file("notes.xyz", 0);
    }

    /** The library as the main screen shows it, once 全部 lists the given count of rows. */
    private void open(int rows) {
        activity = Screens.launcher(1);
        library = (LibraryFragment) activity.getSupportFragmentManager().getFragments().get(1);
        all = list(0, rows);
    }

    /** The list of the library's page at index, once it has rows or is empty as expected. */
    private RecyclerView list(int index, int rows) {
        RecyclerView list = Screens.libraryList(activity, index);
        // Waits on the adapter's data, not its item count, so a shown empty view does not count as
        // a row.
        Screens.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return list;
    }

    private void clickInRow(int position, int id) {
        Screens.row(all, position).findViewById(id).performClick();
        // Lets the work the click queued run before the next step reads the screen.
        Screens.idle();
    }

    @Test
    public void eachTabListsItsKindsNewestFirst() {
        open(6);
        // The expected order follows the second arguments 1 to 6 given to Screens.file above.
        assertEquals(Arrays.asList("a.mp3", "e.txt", "c.jpg", "f.zip", "d.docx", "b.mp4"), Screens.names(all));
        // f.zip appears only in 全部. The document tab holds e.txt and d.docx, in the same order as
        // 全部.
        String[][] tabs = {{"a.mp3"}, {"b.mp4"}, {"c.jpg"}, {"e.txt", "d.docx"}};
        for (int i = 1; i <= 4; i++) {
            Screens.tapTab(library.getView().findViewById(ViewIds.subTabs), i);
            assertEquals(Arrays.asList(tabs[i - 1]), Screens.names(list(i, tabs[i - 1].length)));
        }
    }

    @Test
    public void searchFiltersTheShownPageByName() {
        open(6);
        // Picks the image tab, then leaves the library page and comes back; the sub tabs are
        // expected to be back on 全部.
        Screens.tapTab(library.getView().findViewById(ViewIds.subTabs), 2);
        ViewPager pager = activity.findViewById(ViewIds.viewPager);
        pager.setCurrentItem(0, false);
        Screens.idle();
        pager.setCurrentItem(1, false);
        Screens.idle();
        assertEquals(0, ((QMUITabSegment) library.getView().findViewById(ViewIds.subTabs)).getSelectedIndex());
        EditText edit = library.getView().findViewById(ViewIds.editSearch);
        // Search filters the shown page; of the six names only a.mp3 contains "a".
        edit.setText("a");
        library.getView().findViewById(ViewIds.searchButton).performClick();
        assertEquals(Collections.singletonList("a.mp3"), Screens.names(list(0, 1)));
        edit.setText("t");
        // The keyboard's editor action searches too. Of the listed names only e.txt contains "t",
        // since notes.xyz is not listed.
        edit.onEditorAction(0);
        assertEquals(Collections.singletonList("e.txt"), Screens.names(list(0, 1)));
    }

    @Test
    public void deletingTheLastRowRemovesTheFile() {
        open(6);
        // Row 5 is b.mp4, last in 全部; more is opened before its delete button is pressed.
        clickInRow(5, R.id.bt_item_more);
        clickInRow(5, R.id.bt_item_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete_sure).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Screens.ROOT, "Movies/b.mp4").exists());
        // The list reloads with five rows and no b.mp4.
        assertFalse(Screens.names(list(0, 5)).contains("b.mp4"));
    }

    @Test
    public void renameTakesAFreeNameOnly() {
        open(6);
        clickInRow(0, R.id.bt_item_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.it_text_content);
        // The rename dialog starts filled with the current name.
        assertEquals("a.mp3", name.getText().toString());
        name.setText("g.mp3");
        dialog.findViewById(R.id.bt_delete_sure).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Screens.ROOT, "Music/g.mp3").exists());
        // The renamed row may show up later, so this waits for g.mp3.
        Screens.waitUntil(() -> Screens.names(list(0, 6)).contains("g.mp3"));

        // Reuses the dialog and field from the first rename, so both row actions are expected to
        // show the same dialog.
        clickInRow(1, R.id.bt_item_rename);
        // e.txt and notes.xyz share the storage root, so the name is taken. FileUtils.rename
        // returns null and the file keeps its name.
        name.setText("notes.xyz");
        ((ImageButton) dialog.findViewById(R.id.bt_delete_sure)).performClick();
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Screens.ROOT, "e.txt").exists());
    }

    @Test
    public void shareSendsTheFile() {
        open(6);
        clickInRow(1, R.id.bt_item_share);
        // FileUtils.share wraps ACTION_SEND in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the FileProvider content Uri for row 1, e.txt.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/e.txt"));
    }

    @Test
    public void moreExpandsARowAndCollapsesItAgain() {
        open(6);
        clickInRow(2, R.id.bt_item_more);
        assertEquals(View.VISIBLE, Screens.row(all, 2).findViewById(R.id.layout_more).getVisibility());
        // Opening one row leaves the others closed.
        assertEquals(View.GONE, Screens.row(all, 1).findViewById(R.id.layout_more).getVisibility());
        clickInRow(2, R.id.bt_item_more);
        assertEquals(View.GONE, Screens.row(all, 2).findViewById(R.id.layout_more).getVisibility());
    }

    @Test
    public void emptyListAsksForAccessWithoutIt() {
        // Storage is empty, so in both halves only the empty view can show.
        Screens.resetStorage();
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Denies all-files access through the app op. The empty view should then ask for 权限 and
        // open the matching settings screen.
        ops.setMode("android:manage_external_storage", Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
        open(0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) all.getAdapter();
        Screens.waitUntil(adapter::hasEmptyView);
        TextView empty = (TextView) adapter.getEmptyLayout().getChildAt(0);
        assertTrue(empty.getText().toString().contains("权限"));
        empty.performClick();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        // With access allowed, the same empty storage shows 暂无文件 instead.
        ops.setMode("android:manage_external_storage", Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        open(0);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) all.getAdapter();
        Screens.waitUntil(() -> shown.hasEmptyView() && ((TextView) shown.getEmptyLayout().getChildAt(0)).getText().toString().equals("暂无文件"));
    }
}
