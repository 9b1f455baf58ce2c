/*
 * Serves a fixed list of AbsNoteTabFragment pages to a ViewPager and takes each tab title from the
 * page itself. Each time the pager makes a page primary, the page is told it is selected.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.nd.ele.android.note.base.AbsNoteTabFragment;

import java.util.List;

public class MyAndAllViewPagerAdaptor extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<AbsNoteTabFragment> mFragments;


    /**
     * Leaves the page list null, so the pager has no pages until setData is called.
     */
    public MyAndAllViewPagerAdaptor(FragmentManager fm) {
        super(fm);
    }

    public MyAndAllViewPagerAdaptor(FragmentManager fm, Context context, List<AbsNoteTabFragment> fragments) {
        super(fm);
        this.mContext = context;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null, which getPageTitle turns into an empty title.
        if (mFragments == null || position < 0 || position > getCount() - 1) {
            return null;
        }
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position) == null ? "" : ((AbsNoteTabFragment) getItem(position)).getTitle(mContext);
    }

    /**
     * Does not notify the pager; callers must call notifyDataSetChanged after changing the list.
     */
    public void setData(List<AbsNoteTabFragment> fragmentList) {
        this.mFragments = fragmentList;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager can call this repeatedly for the same page, so onTabSelected may run more than
        // once for a single selection.
        super.setPrimaryItem(container, position, object);
        ((AbsNoteTabFragment) getItem(position)).onTabSelected();
    }
}
