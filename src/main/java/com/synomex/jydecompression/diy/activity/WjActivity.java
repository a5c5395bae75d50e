/*
 * Shows six document pages in a ViewPager with a linked tab strip and starts compression on
 * whichever page is selected. init builds the top bar and wires the compress button. It then calls
 * setupPages, which fills the pages list before the pager adapter can ask for fragments.
 * PagesAdapter returns the same MediaPageFragment instances stored in pages, so the tab index read
 * by CompressClickListener reaches the fragment on screen. An Acfinish event on the main thread
 * closes the screen.
 */
package com.synomex.jydecompression.diy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.browse.MediaPageFragment;
import com.synomex.jydecompression.diy.common.LoadableActivity;
import com.synomex.jydecompression.diy.entity.Acfinish;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WjActivity extends LoadableActivity {

    /**
     * Null until setupPages runs, then holds six fragments whose list order must match
     * PagesAdapter's positions and titles.
     */
    public ArrayList<MediaPageFragment> pages;
    private HashMap _$_findViewCache;

    private final void setupPages() {
        ArrayList<MediaPageFragment> arrayList = new ArrayList<>();
        this.pages = arrayList;
        // The constructor arguments pass through as given; the adapter and the compress button use
        // the list index, not the argument.
        arrayList.add(new MediaPageFragment(0));
        this.pages.add(new MediaPageFragment(3));
        this.pages.add(new MediaPageFragment(4));
        this.pages.add(new MediaPageFragment(5));
        this.pages.add(new MediaPageFragment(6));
        this.pages.add(new MediaPageFragment(7));
        PagesAdapter pagesAdapter = new PagesAdapter(getSupportFragmentManager());
        int viewPagerId = ViewIds.viewPager;
        ((ViewPager) _$_findCachedViewById(viewPagerId)).setAdapter(pagesAdapter);
        // The tab segment is linked after the adapter is set, so its selected index follows pager
        // positions.
        QMUITabSegment qMUITabSegment = (QMUITabSegment) _$_findCachedViewById(ViewIds.tabSegment);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(viewPagerId);
        qMUITabSegment.setupWithViewPager(viewPager);
        afterInit();
    }

    private final class PagesAdapter extends QMUIFragmentPagerAdapter {
        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each position hands back the instance held in pages, so startCompress reads its selection.
         */
        @Override
        public QMUIFragment createFragment(int i2) {
            MediaPageFragment page;
            // Positions 0 to 4 map to the same list index, and any other position maps to index 5.
            // With a count of 6, position 5 gives pages.get(5), the fragment built with 7.
            if (i2 == 0) {
                page = WjActivity.this.getPages().get(0);
            } else if (i2 == 1) {
                page = WjActivity.this.getPages().get(1);
            } else if (i2 == 2) {
                page = WjActivity.this.getPages().get(2);
            } else if (i2 == 3) {
                page = WjActivity.this.getPages().get(3);
            } else if (i2 != 4) {
                page = WjActivity.this.getPages().get(5);
            } else {
                page = WjActivity.this.getPages().get(4);
            }
            return page;
        }

        @Override
        public int getCount() {
            // Matches the six fragments added in setupPages.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int i2) {
            // Position 4 is titled PDF, and every position outside 0 to 4 is titled TXT. So
            // position 5 reads TXT and shows pages.get(5).
            if (i2 == 0) {
                return "全部";
            }
            if (i2 == 1) {
                return "Word";
            }
            if (i2 == 2) {
                return "Excel";
            }
            if (i2 == 3) {
                return "PPT";
            }
            if (i2 != 4) {
                return "TXT";
            }
            return "PDF";
        }
    }

    /** Starts compression on the page of the selected tab. */
    static final class CompressClickListener implements View.OnClickListener {
        final WjActivity activity;

        CompressClickListener(WjActivity wjActivity) {
            this.activity = wjActivity;
        }

        @Override
        public final void onClick(View view) {
            // With the PDF tab selected, getSelectedIndex returns 4, so pages.get(4), the fragment
            // built with 6, runs startCompress. This depends on setupPages having run, since pages
            // is null before that.
            ArrayList<MediaPageFragment> pages = this.activity.getPages();
            QMUITabSegment qMUITabSegment = (QMUITabSegment) this.activity._$_findCachedViewById(ViewIds.tabSegment);
            pages.get(qMUITabSegment.getSelectedIndex()).startCompress();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wj;
    }

    /**
     * Calls findViewById only on a miss. A stored null counts as a miss, so it is looked up again.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    public final ArrayList<MediaPageFragment> getPages() {
        return this.pages;
    }

    /**
     * Runs on the main thread whenever an Acfinish event is delivered, and finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void acClose(Acfinish acfinish) {
        finish();
    }

    @Override
    protected void init() {
        int topBarId = ViewIds.topBar;
        ((QMUITopBarLayout) _$_findCachedViewById(topBarId)).setTitle("选择文档");
        ((QMUITopBarLayout) _$_findCachedViewById(topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WjActivity.this.onBackPressed();
            }
        });
        Button button = ((QMUITopBarLayout) _$_findCachedViewById(topBarId)).addRightTextButton("压缩", R.id.top_bar_right_text);
        button.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        // The listener only reads pages when clicked, so it may be attached before setupPages
        // fills them.
        button.setOnClickListener(new CompressClickListener(this));
        setupPages();
        attachContainer((FrameLayout) _$_findCachedViewById(ViewIds.container));
    }
}
