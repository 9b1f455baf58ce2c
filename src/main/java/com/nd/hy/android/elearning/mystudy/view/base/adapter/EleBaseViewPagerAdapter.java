/*
 * Supplies a pager with fragments from the list handed in at construction, one page for each
 * element, in list order. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed study page: one fragment each.
 */
public class EleBaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> mFragments;

    public EleBaseViewPagerAdapter(Context context, FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes the pager drop and re-create its fragments
        // on each notifyDataSetChanged, so a changed list always shows, at the cost of rebuilding
        // pages.
        return POSITION_NONE;
    }
}
