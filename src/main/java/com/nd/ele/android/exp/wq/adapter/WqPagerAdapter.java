/*
 * Supplies the pages of a ViewPager from a list of WqTabItem entries, one page per item. getItemId
 * returns each item's id, which FragmentPagerAdapter uses to look for a fragment it already added
 * before it asks getItem for a new one. A new page is created by reflection from the item's
 * Fragment class and gets the item's Bundle with its position stored under "index". Page titles
 * come from each item's string resource, looked up through the stored Context.
 */
package com.nd.ele.android.exp.wq.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签页的 Fragment 适配器
 */
public class WqPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Keyed by WqTabItem id, not by position; getItem reads it before building a new fragment.
     */
    private Map<Integer, Fragment> fragmentMap;

    private List<WqTabItem> mTabItems;

    public WqPagerAdapter(Context context, FragmentManager fm, List<WqTabItem> tabItems) {
        super(fm);
        this.mContext = context;
        this.mTabItems = tabItems;

        fragmentMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the class's no-argument constructor; if that throws InstantiationException or
     * IllegalAccessException, the trace is printed and null is returned. The item's own Bundle is
     * handed over, so the "index" written here stays in that Bundle. An item with null arguments
     * gives a fragment with no arguments and no index.
     */
    private Fragment buildItem(int position) {

        WqTabItem wqTabItem = mTabItems.get(position);
        Fragment fragment = null;

        try {
            fragment = wqTabItem.getFragmentClazz().newInstance();

            if(wqTabItem.getArguments() != null) {
                wqTabItem.getArguments().putInt("index", position);
                fragment.setArguments(wqTabItem.getArguments());
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return mTabItems == null ? 0 : mTabItems.size();
    }

    @Override
    public synchronized Fragment getItem(int position) {

        WqTabItem wqTabItem = mTabItems.get(position);

        Fragment fragment = fragmentMap.get(wqTabItem.getId());
        if(fragment == null) {
            fragment = buildItem(position);
        }

        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from a process-wide counter starting at 1, so two items never share an id
        // and their fragment tags stay apart; the position is only used when the list is null.
        return mTabItems != null ? mTabItems.get(position).getId() : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence pageTitle;

        // With no list, the base PagerAdapter title is returned instead of a resource lookup.
        if (mTabItems != null) {
            int titleResId = mTabItems.get(position).getTitleResId();
            pageTitle = mContext.getString(titleResId);

        } else {
            pageTitle = super.getPageTitle(position);
        }
        return pageTitle;
    }
}
