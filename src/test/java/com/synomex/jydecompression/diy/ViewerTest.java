/*
 * Checks that tapping a row in the file library's first list opens that file in the viewer for its
 * kind. Five files of different kinds are written, modified one to five minutes ago, and the
 * library page waits until all five rows appear. open taps a row and checks the intent it sends.
 * It then builds the viewer from that intent and checks that the top bar shows the file's name.
 * Images, video, audio and text are shown in place. A .docx is handed to the system through a
 * wrapped view intent, and a file of unknown kind only gives a toast.
 */
package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.activity.MusicActivity;
import com.synomex.jydecompression.diy.activity.ShowImageActivity;
import com.synomex.jydecompression.diy.activity.ShowVideoActivity;
import com.synomex.jydecompression.diy.activity.ShowWdActivity;
import com.synomex.jydecompression.diy.entity.FileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Collections;

/** A tapped row opens its file in the viewer of its kind. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private LauncherActivity launcher;
    private RecyclerView all;

    /**
     * The minute offsets fix the row order the tests rely on: a.mp3 at row 0, b.mp4 at 1, c.jpg at
     * 2, d.docx at 3 and e.txt at 4.
     */
    @Before
    public void files() throws Exception {
        Screens.resetStorage();
        Screens.file("a.mp3", 1);
        Screens.file("b.mp4", 2);
        Screens.file("c.jpg", 3);
        Screens.file("d.docx", 4);
        Screens.file("e.txt", 5);
        launcher = Screens.launcher(1);
        all = Screens.libraryList(launcher, 0);
        // The list fills while the app's own threads work, so the test waits for all five rows and
        // fails once the 20-second limit in waitUntil runs out.
        Screens.waitUntil(() -> all.getAdapter().getItemCount() == 5);
    }

    /** Taps the row and starts the screen it asks for, showing the file's name as its title. */
    private Activity open(int row, String name, Class<?> viewer) {
        Screens.row(all, row).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        // Every row click asserted here marks its intent with TYPE set to "FileBean".
        assertEquals("FileBean", intent.getStringExtra("TYPE"));
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) viewer, intent).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(ViewIds.topBar);
        assertEquals(name, topBar.getTopBar().getTitleView().getText().toString());
        return activity;
    }

    private static View content(Activity activity) {
        // Each viewer puts the view of its file as the first child of layout_content.
        return ((ViewGroup) activity.findViewById(R.id.layout_content)).getChildAt(0);
    }

    @Test
    public void imageVideoAudioAndTextShowTheirFile() {
        assertTrue(content(open(2, "c.jpg", ShowImageActivity.class)) instanceof ImageView);

        VideoView video = (VideoView) content(open(1, "b.mp4", ShowVideoActivity.class));
        // The video view was given the file's full path under the storage root.
        assertEquals(new File(Screens.ROOT, "b.mp4").getPath(), shadowOf(video).getVideoPath());
        // START means playback was started, not just the path set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Registers a 60-second length for this path so the shadow media player can prepare the
        // file, which holds only text.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(Screens.ROOT, "a.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Button play = (Button) content(open(0, "a.mp3", MusicActivity.class));
        // The button's label changes when it is clicked; these two asserts pin the label before
        // and after one click.
        assertEquals("暂停", play.getText().toString());
        play.performClick();
        assertEquals("播放", play.getText().toString());

        View text = content(open(4, "e.txt", ShowWdActivity.class));
        // Screens.file wrote "content of e.txt" into the file, so the text viewer shows the file's
        // bytes as they are.
        assertEquals("content of e.txt", ((TextView) ((ViewGroup) text).getChildAt(0)).getText().toString());
    }

    @Test
    public void otherDocumentsGoToTheSystemViewer() {
        Activity activity = open(3, "d.docx", ShowWdActivity.class);
        // The started intent wraps the real one under EXTRA_INTENT, as a chooser does; that inner
        // intent views the .docx.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("/d.docx"));
        // The viewer finishes after handing the file on, so it does not stay behind the system
        // viewer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFileOfUnknownKindGivesTheToast() {
        // The .abc file is never written to disk; only its path and name reach the adapter.
        File odd = new File(Screens.ROOT, "x.abc");
        ((BaseQuickAdapter<Object, ?>) all.getAdapter()).setList(Collections.singletonList(
                new FileBean(odd.getName(), odd.getPath(), "0 B", 0, R.mipmap.ic_iswj)));
        Screens.row(all, 0).performClick();
        assertEquals("无法确定该文件类型", ShadowToast.getTextOfLatestToast());
    }
}
