/*
 * Builds the main screen: a ViewPager holding three pages, with a tab strip tied to it. The first
 * page is the nested `HomePage`, which lists one icon per picker screen and opens the matching
 * activity on a tap. `init` runs once from `BaseActivity.onCreate`, after the layout is set, so
 * the `findViewById` lookups find their views.
 */
package com.synomex.jydecompression.diy.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.adapter.FileFragmentPagerAdapter;
import com.synomex.jydecompression.diy.adapter.MineIconAdapter;
import com.synomex.jydecompression.diy.base.BaseActivity;
import com.synomex.jydecompression.diy.base.BaseFragment;
import com.synomex.jydecompression.diy.browse.DecompressFilesFragment;
import com.synomex.jydecompression.diy.browse.LibraryFragment;
import com.synomex.jydecompression.diy.page.Page;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: tabs for the pickers, the file library and the extracted files.
 */
public final class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // The order here fixes each page's index; the three tab titles below must stay in the same
        // order and count.
        ArrayList<Page> pages = new ArrayList<>(Arrays.asList(new HomePage(), new LibraryFragment(), new DecompressFilesFragment()));
        ViewPager viewPager = findViewById(ViewIds.viewPager);
        viewPager.setAdapter(new FileFragmentPagerAdapter(getSupportFragmentManager(), pages));
        // All pages stay created, so each keeps its state while another is shown.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        QMUITabSegment tabSegment = findViewById(ViewIds.tabSegment);
        QMUITabBuilder builder = tabSegment.tabBuilder();
        // One tab per page, in page order: the first title labels `HomePage`, the second
        // `LibraryFragment`, the third `DecompressFilesFragment`.
        for (String title : new String[]{"首页", "文件库", "解压文件"}) {
            tabSegment.addTab(builder.setText(title).build(this));
        }
        // The false argument makes the strip keep the tabs added above rather than build them from
        // the adapter; it then follows swipes, and a tapped tab switches pages.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * The first page: one entry per picker, in the order of PICKERS.
     */
    public static final class HomePage extends BaseFragment {
        /**
         * Index i opens the screen for the i-th icon below: position 0 (video icon) opens
         * `SPActivity`, 1 (audio) `YPActivity`, 2 (document) `WjActivity`.
         */
        private static final Class<?>[] PICKERS = {SPActivity.class, YPActivity.class, WjActivity.class};

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_child_file;
        }

        @Override
        protected void initViews() {
            MineIconAdapter adapter = new MineIconAdapter(Arrays.asList(R.mipmap.ic_entry_video, R.mipmap.ic_entry_audio, R.mipmap.ic_entry_document));
            // The position indexes `PICKERS`, so `PICKERS` needs at least as many entries as the
            // icon list.
            adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(mContext, PICKERS[position])));
            RecyclerView recyclerView = rootView.findViewById(ViewIds.recycler_mine);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        }
    }
}
