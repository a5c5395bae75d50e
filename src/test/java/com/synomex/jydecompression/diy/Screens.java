package com.synomex.jydecompression.diy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaModel;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.synomex.jydecompression.diy.activity.LauncherActivity;
import com.synomex.jydecompression.diy.browse.LibraryFragment;
import com.synomex.jydecompression.diy.entity.ChangeModel;
import com.synomex.jydecompression.diy.entity.FileBean;
import com.synomex.jydecompression.diy.util.ThisUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: files under the storage root, the main screen, and taps as a user makes them. */
final class Screens {
    static final File ROOT = new File(ThisUtils.rootPath);

    /** An empty storage root, which the system's external storage is pinned to. */
    static void resetStorage() {
        delete(ROOT);
        ROOT.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(ROOT.toPath());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A file under the storage root, modified the given minutes ago. */
    static File file(String path, int minutesAgo) throws IOException {
        File file = new File(ROOT, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("content of " + path).getBytes());
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
        return file;
    }

    /** A copy of a test archive under the storage root. */
    static File archive(String name) throws IOException {
        File file = new File(ROOT, "Download/" + name);
        file.getParentFile().mkdirs();
        Files.copy(Screens.class.getResourceAsStream("/archives/" + name), file.toPath());
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main thread until the condition holds, while the app's threads work. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(10);
        }
    }

    /** The controller of the main screen that launcher last started. */
    static ActivityController<LauncherActivity> launcherController;

    /** The main screen turned to the given page (0 home, 1 file library, 2 extracted files). */
    static LauncherActivity launcher(int page) {
        launcherController = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity activity = launcherController.get();
        ((ViewPager) activity.findViewById(ViewIds.viewPager)).setCurrentItem(page, false);
        idle();
        return activity;
    }

    /** The list of the file library's page at index (0 全部 ... 4 文档). */
    static RecyclerView libraryList(LauncherActivity launcher, int index) {
        LibraryFragment library = (LibraryFragment) launcher.getSupportFragmentManager().getFragments().get(1);
        return (RecyclerView) ((Fragment) LibraryFragment.getPages(library).get(index)).getView();
    }

    /** Taps a view with a finger: down, then up. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    static void tapTab(QMUITabSegment tabs, int index) {
        tap(views(tabs, QMUITabView.class).get(index));
    }

    /** The views of a type in a view tree, in order. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The names of the rows a list shows. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(item instanceof FileBean ? ((FileBean) item).getName() : item instanceof ChangeModel
                    ? ((ChangeModel) item).getName() : item instanceof MediaModel ? ((MediaModel) item).getName() : (String) item);
        }
        return names;
    }

    /** The row view at a position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
