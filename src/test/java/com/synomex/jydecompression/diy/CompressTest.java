/*
 * Robolectric tests of the way into NewYsActivity. The pickers pass their checked files in an
 * Intent with path, size and savepath extras, and a library row's compress button passes one file.
 * NewYsActivity then writes zip, 7z or tar archives, which the tests read back with
 * 7-Zip-JBinding.
 */
package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.activity.NewYsActivity;
import com.synomex.jydecompression.diy.activity.SPActivity;
import com.synomex.jydecompression.diy.activity.WjActivity;
import com.synomex.jydecompression.diy.activity.YPActivity;
import com.synomex.jydecompression.diy.util.PathUtils;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/** Picking files, and NewYsActivity packing them into an archive. */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    private File v1;
    private File s1;
    private File text;

    @Before
    public void files() throws Exception {
        Screens.resetStorage();
        // The video picker is expected to find two files, and the library five.
        v1 = Screens.file("Movies/v1.mp4", 1);
        Screens.file("Movies/v2.mp4", 2);
        s1 = Screens.file("Music/s1.mp3", 3);
        text = Screens.file("Documents/e.txt", 4);
        Screens.file("Documents/d.docx", 5);
    }

    /** Checks the rows of a picker's list once it shows count rows, presses 压缩, and returns what it started. */
    private static Intent pick(Activity picker, RecyclerView list, int count, int... rows) {
        // Rows are clicked only after the list has loaded, or they would not be there.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == count);
        for (int row : rows) {
            Screens.row(list, row).findViewById(R.id.iv_item_home_file_check).performClick();
        }
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // Null when the picker started nothing, as when no row was checked.
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void pickersHandTheirPicksToCompression() {
        SPActivity videos = Robolectric.setupActivity(SPActivity.class);
        Intent intent = pick(videos, videos.findViewById(ViewIds.recycler_mine), 2, 0, 1);
        assertEquals(NewYsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("size", 0));
        // Several picks are joined by a space in single quotes, so splitting on "' '" gives the
        // paths back. Their order follows the list, hence the sort before checking v1.
        String[] paths = intent.getStringExtra("path").split("' '");
        // The save path comes from the first path before sorting: the file's name without
        // extension, in the app folder.
        assertEquals(PathUtils.getSavePath(paths[0]), intent.getStringExtra("savepath"));
        Arrays.sort(paths);
        assertEquals(v1.getPath(), paths[0]);

        YPActivity audio = Robolectric.setupActivity(YPActivity.class);
        // With nothing checked, 压缩 starts nothing and only shows the 请先选择 toast.
        assertNull(pick(audio, audio.findViewById(ViewIds.recycler_mine), 1));
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertEquals(s1.getPath(), pick(audio, audio.findViewById(ViewIds.recycler_mine), 1, 0).getStringExtra("path"));

        WjActivity documents = Robolectric.setupActivity(WjActivity.class);
        // Tab 5 of the document picker is expected to hold only e.txt, not d.docx.
        Screens.tapTab(documents.findViewById(ViewIds.tabSegment), 5);
        RecyclerView txt = (RecyclerView) documents.getPages().get(5).getView();
        assertEquals(text.getPath(), pick(documents, txt, 1, 0).getStringExtra("path"));
    }

    @Test
    public void eachFormatWritesTheGivenFilesAndClosesThePicker() throws Exception {
        SPActivity picker = Robolectric.setupActivity(SPActivity.class);
        // Index i gives the format row to tap in NewYsActivity, the extension of the file it
        // writes, and the format 7-Zip-JBinding must detect.
        String[] extensions = {"zip", "7z", "tar"};
        ArchiveFormat[] formats = {ArchiveFormat.ZIP, ArchiveFormat.SEVEN_ZIP, ArchiveFormat.TAR};
        for (int i = 0; i < formats.length; i++) {
            // The same two files in every round with savepath ROOT/out, so round i writes ROOT/out
            // plus the i-th extension.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewYsActivity.class).putExtra("path", s1 + "' '" + text)
                    .putExtra("size", 2).putExtra("savepath", Screens.ROOT + "/out");
            NewYsActivity compress = Robolectric.buildActivity(NewYsActivity.class, intent).setup().get();
            Screens.row(compress.findViewById(ViewIds.recycler_mine), i).performClick();
            // The reset lets the wait below see this round's toast, not the one from the previous
            // format.
            ShadowToast.reset();
            compress.findViewById(R.id.top_bar_right_text).performClick();
            Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            File archive = new File(Screens.ROOT, "out." + extensions[i]);
            assertEquals("压缩成功：" + archive.getPath(), ShadowToast.getTextOfLatestToast());
            // A TreeMap sorts entries by path, so the expected string does not depend on archive
            // order. Both files sit at the top level with no folder.
            Map<String, String> entries = new TreeMap<>();
            try (RandomAccessFile file = new RandomAccessFile(archive, "r");
                 IInArchive in = SevenZip.openInArchive(null, new RandomAccessFileInStream(file))) {
                assertEquals(formats[i], in.getArchiveFormat());
                for (ISimpleInArchiveItem item : in.getSimpleInterface().getArchiveItems()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    item.extractSlow(data -> {
                        out.write(data, 0, data.length);
                        return data.length;
                    });
                    entries.put(item.getPath(), out.toString());
                }
            }
            assertEquals("{e.txt=content of Documents/e.txt, s1.mp3=content of Music/s1.mp3}", entries.toString());
            // Each successful compression closes NewYsActivity.
            assertTrue(compress.isFinishing());
        }
        // The picker opened first is also expected to finish once an archive is written.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void rowActionCompressesOneFile() {
        LauncherActivity launcher = Screens.launcher(1);
        RecyclerView all = Screens.libraryList(launcher, 0);
        Screens.waitUntil(() -> all.getAdapter().getItemCount() == 5);
        Screens.row(all, 0).findViewById(R.id.bt_item_ys).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NewYsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(v1.getPath(), intent.getStringExtra("path"));
        // This is FileUtils.getFileSize text. The file holds "content of Movies/v1.mp4", which is
        // 11 + 13 = 24 bytes, below 1024, so it prints "24 B".
        assertEquals("24 B", intent.getStringExtra("size"));
        // Unlike the pickers, the row action puts the save path beside the file: the path minus
        // its extension.
        assertEquals(v1.getPath().replace(".mp4", ""), intent.getStringExtra("savepath"));
    }
}
