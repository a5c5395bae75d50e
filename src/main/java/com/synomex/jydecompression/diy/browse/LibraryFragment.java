/*
 * Shows a file library screen whose five tabs each swap a ChildFileFragment into the container
 * R.id.pager through child fragment transactions. A search box sends its text to the page at the
 * selected tab. initViews registers the top bar, tabs and listeners first and creates the pages
 * afterwards; the listeners read pages only when they fire. selectFragment keeps currentFragment
 * as the page on screen, hiding it before adding or showing the next. Whenever the fragment's menu
 * becomes visible, the first tab and its page are selected again.
 */
package com.synomex.jydecompression.diy.browse;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.base.BaseFragment;
import com.synomex.jydecompression.diy.page.Page;
import com.synomex.jydecompression.diy.util.KeyboardVisibility;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class LibraryFragment extends BaseFragment {

    /**
     * Maps view ids to views found under getView(); filled lazily by getCachedView and emptied in
     * onDestroyView.
     */
    private java.util.HashMap viewCache;
    /**
     * Built by initPages; entry i is both the Page that is searched and the Fragment that is shown
     * for tab i.
     */
    private java.util.ArrayList<com.synomex.jydecompression.diy.page.Page> pages;
    /**
     * Page most recently passed to selectFragment; null until the first selection.
     */
    private Fragment currentFragment;

    /**
     * One builder serves all five tabs, so only the text differs between them.
     */
    private final QMUITab buildTab(QMUITabBuilder builder, String title) {
        builder.setText(title);
        return builder.build(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_file;
    }

    private final void initTopBarAndTabs() {
        ((QMUITopBarLayout)getCachedView(ViewIds.topBar)).setTitle("文件库");

        final int dp16 = QMUIDisplayHelper.dp2px(mContext, 16);

        QMUITabBuilder builder = ((QMUITabSegment)getCachedView(ViewIds.subTabs)).tabBuilder();
        builder.setSelectedIconScale(1f);
        // The same px size for normal and selected text keeps tab labels from resizing on
        // selection.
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
        ((QMUITabSegment)getCachedView(ViewIds.subTabs)).setOnTabClickListener(new QMUIBasicTabSegment.OnTabClickListener() {
            // Selects the tab explicitly, then swaps in the page at the same index; the value
            // returned is selectFragment's, which is always true.
            @Override
            public final boolean onTabClick(QMUITabView tabView, int i) {
                ((QMUITabSegment)getCachedView(ViewIds.subTabs)).selectTab(i);
                return selectFragment((Fragment) getPages(LibraryFragment.this).get(i));
            }
        });
        ((ImageButton)getCachedView(ViewIds.searchButton)).setOnClickListener(new View.OnClickListener() {
            // Hides the keyboard and searches the page under the selected tab; the instanceof
            // check guards the cast, and every page from initPages passes it.
            @Override
            public final void onClick(View view) {
                QMUIKeyboardHelper.hideKeyboard((ImageButton)getCachedView(ViewIds.searchButton));
                java.util.ArrayList arrayList = getPages(LibraryFragment.this);
                QMUIBasicTabSegment mTabSegment = (QMUIBasicTabSegment)getCachedView(ViewIds.subTabs);
                Object obj = arrayList.get(mTabSegment.getSelectedIndex());
                Page it = (Page) obj;
                if (it instanceof ChildFileFragment) {
                    ChildFileFragment data = (ChildFileFragment) it;
                    EditText editSearch = (EditText)getCachedView(ViewIds.editSearch);
                    data.search(editSearch.getText().toString());
                }
            }
        });
        ((EditText)getCachedView(ViewIds.editSearch)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only Enter without an IME action (IME_NULL) starts a search; false is returned
                // on every path, so the event is not consumed.
                if (i != EditorInfo.IME_NULL) {
                    return false;
                }
                QMUIKeyboardHelper.hideKeyboard((EditText)getCachedView(ViewIds.editSearch));
                ArrayList arrayList = getPages(LibraryFragment.this);
                QMUIBasicTabSegment mTabSegment = (QMUIBasicTabSegment) getCachedView(ViewIds.subTabs);
                Object obj = arrayList.get(mTabSegment.getSelectedIndex());
                Page page = (Page) obj;
                if (page instanceof ChildFileFragment) {
                    ChildFileFragment page2 = (ChildFileFragment) page;
                    EditText editSearch = (EditText) getCachedView(ViewIds.editSearch);
                    page2.search(editSearch.getText().toString());
                }
                return false;
            }
        });
        // The search cursor is visible only while the soft keyboard is shown.
        KeyboardVisibility.register(rootView, new KeyboardVisibility.Callback() {
            @Override
            public void onKeyboardShown(int i) {
                EditText editSearch = (EditText) getCachedView(ViewIds.editSearch);
                editSearch.setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden(int i2) {
                EditText editSearch = (EditText) getCachedView(ViewIds.editSearch);
                editSearch.setCursorVisible(false);
            }
        });
    }

    /**
     * Only creates the pages in tab order, indices 0 to 4; none is attached until selectFragment
     * adds it on a tab click or when the menu becomes visible.
     */
    private final void initPages() {
        java.util.ArrayList<com.synomex.jydecompression.diy.page.Page> it = new java.util.ArrayList<>();
        pages = it;
        it.add(new ChildFileFragment(0));
        pages.add(new ChildFileFragment(1));
        pages.add(new ChildFileFragment(2));
        pages.add(new ChildFileFragment(3));
        pages.add(new ChildFileFragment(4));
    }

    /**
     * A fragment not yet added is added to R.id.pager after the current one, if any, is hidden. An
     * added fragment is shown after the current one is hidden, which must then be non-null or
     * checkNotNull throws. For example, tab 1 then tab 3 adds page 1, then hides page 1 and adds
     * page 3; returning to tab 1 hides page 3 and shows page 1.
     */
    private final boolean selectFragment(Fragment currentFragment) {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        if (!currentFragment.isAdded()) {
            Fragment previous = this.currentFragment;
            if (previous != null) {
                beginTransaction.hide(previous);
            }
            beginTransaction.add(R.id.pager, currentFragment);
        } else {
            Fragment previous2 = this.currentFragment;
            Intrinsics.checkNotNull(previous2);
            beginTransaction.hide(previous2);
            beginTransaction.show(currentFragment);
        }
        beginTransaction.commit();
        // commit only schedules the transaction, but the field is updated at once so the next call
        // hides this page.
        this.currentFragment = currentFragment;
        return true;
    }

    @Override
    protected void initViews() {
        // Pages are created after the listeners are registered; selectFragment is not reached
        // until a tab click or a menu visibility change.
        initTopBarAndTabs();
        initPages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after teardown so a recreated view is looked up afresh.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view; otherwise each id is found once under getView()
     * and stored. A missing id is stored as null and searched again on the next call.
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

    @Override
    public void setMenuVisibility(boolean z) {
        // On becoming visible, goes back to tab 0 and its page; if pages is still unset this
        // throws instead.
        super.setMenuVisibility(z);
        if (z) {
            ArrayList arrayList = pages;
            if (arrayList != null) {
                // The tab follows, so the search picks the page shown.
                ((QMUITabSegment)getCachedView(ViewIds.subTabs)).selectTab(0);
                Object obj = arrayList.get(0);
                selectFragment((Fragment) obj);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pages");
            throw null;
        }
    }

    /**
     * Static accessor used by the anonymous listeners; throws when pages is unset rather than
     * returning null.
     */
    public static final java.util.ArrayList getPages(LibraryFragment fragment) {
        ArrayList arrayList = fragment.pages;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pages");
        throw null;
    }

    /**
     * Static route to the private selectFragment, with the same result and side effects.
     */
    public static final boolean selectFragment(LibraryFragment fragment, Fragment lifecycleFragment) {
        return fragment.selectFragment(lifecycleFragment);
    }
}
