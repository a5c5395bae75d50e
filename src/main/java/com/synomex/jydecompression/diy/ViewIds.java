/*
 * Holds the `R.id` values the screens look up, each under the field name the screens use.
 * `ViewIds.viewPager` and `ViewIds.pager` are separate ids, as are `recycler_mine` and
 * `container`.
 */
package com.synomex.jydecompression.diy;

/**
 * View ids the screens look up, by the names they use.
 */
public final class ViewIds {
    public static final int topBar = R.id.topbar;
    public static final int recycler_mine = R.id.recycler_mine;
    public static final int container = R.id.container;
    public static final int viewPager = R.id.view_pager;
    public static final int tabSegment = R.id.tab_segment;
    public static final int subTabs = R.id.sub_tabs;
    public static final int searchButton = R.id.search_button;
    public static final int editSearch = R.id.edit_search;
    public static final int pager = R.id.pager;
}
