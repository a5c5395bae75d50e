/*
 * Shows a browsing screen with five tabs over a swipeable pager, each tab backed by a
 * DecompressSearchPage whose constructor index matches its tab position, plus a search box.
 * initViews builds the top bar and tabs, then the pages and pager, then the search button. The
 * keyboard Enter action and the button both hide the keyboard and pass the box's text to the page
 * at the selected tab index. Views come from getCachedView, whose id-to-view map is emptied in
 * onDestroyView.
 */
package com.synomex.jydecompression.diy.browse;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.adapter.FileFragmentPagerAdapter;
import com.synomex.jydecompression.diy.base.BaseFragment;
import com.synomex.jydecompression.diy.page.Page;
import com.synomex.jydecompression.diy.util.KeyboardVisibility;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 解压文件浏览
 */
public final class DecompressFilesFragment extends BaseFragment {

    /**
     * Maps view ids to views found under getView(); filled lazily by getCachedView and emptied in
     * onDestroyView so views from a destroyed layout are not handed back.
     */
    private java.util.HashMap viewCache;
    /**
     * Set by initPages; position i holds the page for tab i, which both search handlers rely on
     * when indexing by the selected tab.
     */
    private java.util.ArrayList<com.synomex.jydecompression.diy.page.Page> pages;

    /**
     * One builder is reused for every tab, so each tab keeps the styling set before the first call
     * and only its text changes.
     */
    private final QMUITab buildTab(QMUITabBuilder builder, String title) {
        builder.setText(title);
        return builder.build(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_decompression_file;
    }

    private final void initTopBarAndTabs() {
        ((QMUITopBarLayout)getCachedView(ViewIds.topBar)).setTitle("解压文件列表");

        // The same px value is passed as both normal and selected text size, so tab text does not
        // resize when a tab is selected.
        final int dp16 = QMUIDisplayHelper.dp2px(mContext, 16);
        QMUITabBuilder builder = ((QMUITabSegment)getCachedView(ViewIds.subTabs)).tabBuilder();
        builder.setSelectedIconScale(1f);
        builder.setTextSize(dp16, dp16);
        builder.setColor(Color.parseColor("#7C7C7C"), Color.parseColor("#618CFD"));
        builder.setDynamicChangeIconColor(true);
        builder.skinChangeWithTintColor(false);

        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).addTab(buildTab(builder, "全部"));
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).addTab(buildTab(builder, "音频"));
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).addTab(buildTab(builder, "视频"));
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).addTab(buildTab(builder, "图片"));
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).addTab(buildTab(builder, "文档"));
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).notifyDataChanged();
        // The search box shows its cursor only while the soft keyboard is up; the int passed to
        // each callback is not used.
        KeyboardVisibility.register(rootView, new KeyboardVisibility.Callback() {
            @Override
            public void onKeyboardShown(int i) {
                EditText editSearch = (EditText)getCachedView(ViewIds.editSearch);
                editSearch.setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden(int i2) {
                EditText editSearch = (EditText)getCachedView(ViewIds.editSearch);
                editSearch.setCursorVisible(false);
            }
        });
    }

    /**
     * Must run after initTopBarAndTabs because it binds the already populated tab segment to the
     * pager; passing false to setupWithViewPager keeps those tabs instead of taking titles from
     * the adapter. The five pages are created in tab order, indices 0 to 4.
     */
    private final void initPages() {
        java.util.ArrayList<com.synomex.jydecompression.diy.page.Page> it = new java.util.ArrayList<com.synomex.jydecompression.diy.page.Page>();
        pages = it;
        it.add(new DecompressSearchPage(0));
        pages.add(new DecompressSearchPage(1));
        pages.add(new DecompressSearchPage(2));
        pages.add(new DecompressSearchPage(3));
        pages.add(new DecompressSearchPage(4));
        ((QMUIViewPager)getCachedView(ViewIds.pager)).setAdapter(new FileFragmentPagerAdapter(getChildFragmentManager(), pages));
        ((QMUIViewPager)getCachedView(ViewIds.pager)).setOffscreenPageLimit(0);
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).setupWithViewPager((QMUIViewPager)getCachedView(ViewIds.pager), false);

        ((EditText)getCachedView(ViewIds.editSearch)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Acts only for IME_NULL, which the box reports when Enter is pressed without an
                // IME action; every path returns false, so the event is not consumed.
                if (i != EditorInfo.IME_NULL) {
                    return false;
                }
                QMUIKeyboardHelper.hideKeyboard((EditText)DecompressFilesFragment.this.getCachedView(ViewIds.editSearch));
                // getPages throws if initPages has not run; the selected tab index picks the page,
                // so with tab 2 selected the page built with index 2 runs the search.
                ArrayList arrayList = DecompressFilesFragment.getPages(DecompressFilesFragment.this);
                QMUIBasicTabSegment mTabSegment = (QMUITabSegment) DecompressFilesFragment.this.getCachedView(ViewIds.subTabs);
                Object obj = arrayList.get(mTabSegment.getSelectedIndex());
                Page page = (Page) obj;
                // The check guards the cast; every page built in initPages passes it.
                if (page instanceof DecompressSearchPage) {
                    DecompressSearchPage page2 = (DecompressSearchPage) page;
                    EditText editSearch = (EditText) DecompressFilesFragment.this.getCachedView(ViewIds.editSearch);
                    page2.search(editSearch.getText().toString());
                }
                return false;
            }
        });
    }

    /**
     * Same routing as the Enter handler in initPages, but triggered by the button; hiding the
     * keyboard first also hides the cursor through the visibility callback.
     */
    private final void bindSearchButton() {
        ((ImageButton)getCachedView(ViewIds.searchButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QMUIKeyboardHelper.hideKeyboard((ImageButton)getCachedView(ViewIds.searchButton));
                java.util.ArrayList arrayList = getPages(DecompressFilesFragment.this);
                QMUIBasicTabSegment mTabSegment = (QMUIBasicTabSegment)getCachedView(ViewIds.subTabs);
                Object obj = arrayList.get(mTabSegment.getSelectedIndex());
                com.synomex.jydecompression.diy.page.Page pageT = (Page) obj;
                if (pageT instanceof DecompressSearchPage) {
                    DecompressSearchPage data = (DecompressSearchPage) pageT;
                    EditText editSearch = (EditText)getCachedView(ViewIds.editSearch);
                    data.search(editSearch.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // initPages binds the tabs built here to the pager, so this call must come first.
        initTopBarAndTabs();
        initPages();
        bindSearchButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is torn down the cache is emptied; the next getCachedView call fills it
        // again from the new view.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view; otherwise each id is looked up once under
     * getView() and stored, so later calls skip findViewById. An id that is not found is stored as
     * null and therefore looked up again on the next call.
     */
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * When pages is unset, this never returns: after the Intrinsics call it throws.
     */
    public static final java.util.ArrayList getPages(DecompressFilesFragment fragment) {
        // Static so the anonymous listeners can read pages through the fragment they belong to.
        ArrayList arrayList = fragment.pages;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pages");
        throw null;
    }
}
