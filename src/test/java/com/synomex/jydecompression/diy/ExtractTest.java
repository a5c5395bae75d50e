/*
 * Robolectric tests that extract archives made by Screens.archive from the library's 全部 list. They
 * read the results from PathUtils.DECOMPRESS_DIR, where each archive lands in a folder named after
 * it without extension, so plain.7z and plain.rar share the plain folder. The extract helper works
 * the confirm dialog and the password prompt, then returns the toast.
 */
package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.browse.ChildFileFragment;
import com.synomex.jydecompression.diy.browse.DecompressFilesFragment;
import com.synomex.jydecompression.diy.util.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Extracting archives from the library, and the list of what was extracted. */
@RunWith(RobolectricTestRunner.class)
public class ExtractTest {
    private LauncherActivity launcher;
    private RecyclerView all;

    @Before
    public void storage() {
        Screens.resetStorage();
    }

    private void open(String... archives) throws Exception {
        for (String archive : archives) {
            Screens.archive(archive);
        }
        launcher = Screens.launcher(1);
        all = Screens.libraryList(launcher, 0);
        // Uses >= so the archives only need to be among the listed rows.
        Screens.waitUntil(() -> all.getAdapter().getItemCount() >= archives.length);
    }

    /** Taps the archive's row, confirms, gives the password if asked, and returns the toast. */
    private String extract(String archive, String password) {
        ShadowToast.reset();
        // Finds the row by name, since this helper does not fix the list order.
        Screens.row(all, Screens.names(all).indexOf(archive)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("解压文件", ((TextView) confirm.findViewById(R.id.it_tile_name)).getText().toString());
        confirm.findViewById(R.id.bt_delete_sure).performClick();
        if (password != null) {
            // The prompt is expected to be the AlertDialog PassDialog builds. Its only EditText
            // takes the text, and the positive button is 确定.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            Screens.views(ask.getWindow().getDecorView(), EditText.class).get(0).setText(password);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Extraction runs on an executor, so the helper waits for the toast. The reset above keeps
        // an older toast from ending the wait.
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String extracted(String path) throws Exception {
        // Paths are read relative to DECOMPRESS_DIR, e.g. "plain/song.mp3" for song.mp3 from
        // plain.zip.
        return new String(Files.readAllBytes(new File(PathUtils.DECOMPRESS_DIR, path).toPath()));
    }

    @Test
    public void plainZipExtracts() throws Exception {
        open("plain.zip");
        assertEquals("解压成功", extract("plain.zip", null));
        assertEquals("song\n", extracted("plain/song.mp3"));
        assertEquals("a note\n", extracted("plain/note.txt"));
    }

    @Test
    public void encryptedZipNeedsTheRightPassword() throws Exception {
        open("secret.zip");
        // A wrong password must fail and leave no extracted file behind; the same row is then
        // tried again with 1234.
        assertEquals("解压失败", extract("secret.zip", "wrong"));
        assertFalse(new File(PathUtils.DECOMPRESS_DIR, "secret/note.txt").exists());
        assertEquals("解压成功", extract("secret.zip", "1234"));
        assertEquals("a note\n", extracted("secret/note.txt"));
    }

    @Test
    public void sevenZipAndRarExtract() throws Exception {
        open("plain.7z", "plain.rar", "secret.rar");
        // plain.7z and plain.rar both write into the plain folder, so song.mp3 is checked after
        // the first one.
        assertEquals("解压成功", extract("plain.7z", null));
        assertEquals("song\n", extracted("plain/song.mp3"));
        assertEquals("解压成功", extract("plain.rar", null));
        assertEquals("解压成功", extract("secret.rar", "1234"));
        assertEquals("a note\n", extracted("secret/note.txt"));
    }

    @Test
    public void leavingWhileExtractingDoesNotCrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on other threads are collected here, and the previous handler is put back before
        // the asserts.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        open("plain.zip");
        Field field = ChildFileFragment.class.getDeclaredField("mExecutor");
        field.setAccessible(true);
        // Reads the private executor of the fragment that owns the 全部 list.
        ExecutorService executor = (ExecutorService) field.get(FragmentManager.findFragment(all));
        CountDownLatch leave = new CountDownLatch(1);
        // The test counts on this task holding the executor until the latch opens. The extraction
        // queued by the tap below then cannot finish before the launcher is destroyed.
        executor.execute(() -> {
            try {
                leave.await();
            } catch (InterruptedException ignored) {
            }
        });
        Screens.row(all, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete_sure).performClick();
        // Destroys the screen while the extraction is still waiting.
        Screens.launcherController.pause().stop().destroy();
        leave.countDown();
        // Waits up to 20 seconds for the executor to end.
        executor.awaitTermination(20, TimeUnit.SECONDS);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(Collections.emptyList(), crashes);
        // The extraction still completes after the screen is gone.
        assertEquals("song\n", extracted("plain/song.mp3"));
    }

    @Test
    public void extractedFilesAreListedByKindAndSearched() throws Exception {
        open("plain.zip");
        extract("plain.zip", null);
        // Fragment index 2 of the launcher is expected to be the list of extracted files.
        DecompressFilesFragment extractedList = (DecompressFilesFragment) launcher.getSupportFragmentManager().getFragments().get(2);
        List<?> pages = DecompressFilesFragment.getPages(extractedList);
        RecyclerView everything = (RecyclerView) ((Fragment) pages.get(0)).getView();
        // plain.zip yields three files: song.mp3, pic.jpg and note.txt.
        Screens.waitUntil(() -> everything.getAdapter().getItemCount() == 3);
        // Indexed by tab: 1 audio, 2 video (none), 3 image, 4 document. Index 0 is unused because
        // 全部 is checked through search instead.
        String[][] kinds = {{}, {"song.mp3"}, {}, {"pic.jpg"}, {"note.txt"}};
        QMUITabSegment tabs = extractedList.getView().findViewById(ViewIds.subTabs);
        for (int i = 1; i <= 4; i++) {
            Screens.tapTab(tabs, i);
            assertEquals(Arrays.asList(kinds[i]), Screens.names((RecyclerView) ((Fragment) pages.get(i)).getView()));
        }
        Screens.tapTab(tabs, 0);
        ((TextView) extractedList.getView().findViewById(ViewIds.editSearch)).setText("so");
        extractedList.getView().findViewById(ViewIds.searchButton).performClick();
        assertEquals(Collections.singletonList("song.mp3"), Screens.names(everything));
    }
}
