/*
 * Pager adapter whose page count and titles are fixed at construction, while each fragment is
 * built on demand by a callback. It also records whichever fragment the pager last made primary,
 * so callers can reach the visible page.
 */
package com.dalbemex.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面由 TabPagerListener 按位置创建的 ViewPager 适配器，记录当前显示的页面
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The count is kept apart from titles, so titles must hold at least count entries or
     * getPageTitle goes out of range.
     */
    private final int count;
    private final List<String> titles;
    private TabPagerListener listener;
    private Fragment currentFragment;

    public TabPagerAdapter(FragmentManager fm, int count, List<String> titles, TabPagerListener listener) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Swapping the listener only affects pages not yet created. FragmentPagerAdapter reuses
     * fragments it already added to the manager.
     */
    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The callback is called only when no fragment exists yet for this position.
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Null until the pager first sets a primary item. It is then updated on each page change,
        // including swipes.
        currentFragment = (Fragment) object;
    }

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }
}
