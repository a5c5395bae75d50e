/*
 * Supplies a pager with fragments taken from a list of Page objects, one page per entry in list
 * order; the count and the fragments are read straight from that list.
 */
package com.synomex.jydecompression.diy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.synomex.jydecompression.diy.page.Page;

import java.util.ArrayList;

/**
 * Fragment 页面适配器。
 */
public class FileFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Page> fragments;  // 页面集合
    private ArrayList<String> titles;   // 页面标题集合

    /**
     * 指定构造函数。
     * @param pages ArrayList<Page> 页面集合
     * @param manager FragmentManager
     */
    public FileFragmentPagerAdapter(FragmentManager manager, ArrayList<Page> pages) {
        super(manager);
        fragments = pages;
        // A null list becomes an empty one, so getCount returns 0.
        if(fragments == null) {
            fragments = new ArrayList<Page>();
        }
    }   // 指定构造函数

    @Override
    public int getCount() {
        return fragments.size();
    }   // getCount

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }   // getItem

    @Override
    public CharSequence getPageTitle(int index) {
        CharSequence ret = super.getPageTitle(index);
        // Titles apply only when the title list exists and its size matches the page count;
        // otherwise the superclass title is returned.
        if((titles != null) && (titles.size() == fragments.size())) {
            ret = titles.get(index);
        }
        return ret;
    }   // getPageTitle
}   // class
