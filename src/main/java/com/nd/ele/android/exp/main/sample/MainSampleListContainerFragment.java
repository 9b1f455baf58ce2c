/*
 * Fragment that shows two sample lists, Period and PK, as swipeable pages with a tab bar. After
 * the base setup, initView looks up the tab layout and pager, attaches an adapter built on the
 * child fragment manager, and links the tabs to the pager. The adapter's getItem and getPageTitle
 * both switch on position, so positions and titles must stay in step with getCount.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SampleListContainer
 */
public class MainSampleListContainerFragment extends MainBaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public MainSampleListContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.nd.ele.android.exp.main.R.layout.ele_exp_main_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base setup runs before initView so the base class can complete its own
        // initialization before the views are looked up.
        super.afterCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        mTabLayout = findView(com.nd.ele.android.exp.main.R.id.tl_tab);
        mViewPager = findView(com.nd.ele.android.exp.main.R.id.vp_list);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment rather than in the activity.
        ContainerPagerAdapter adapter = new ContainerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With two pages, a limit of 2 exceeds the one neighbour either page has, so once both
        // pages are created neither is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        // Creates one tab per adapter page, taking each label from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Page 0 is the period sample list and page 1 the PK sample list; as a
     * FragmentStatePagerAdapter it can save and destroy pages outside the offscreen limit.
     */
    private class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; raising it without adding cases
            // would yield null fragments and titles.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; the pager only requests positions below
            // getCount, so that case is not reached.
            BaseCoreFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PeriodSampleListFragment();
                    break;
                case 1:
                    fragment = new PkSampleListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem, so tab 0 reads Period and tab 1
            // reads PK.
            String title = null;
            switch (position) {
                case 0:
                    title = "Period";
                    break;
                case 1:
                    title = "PK";
                    break;
            }
            return title;
        }
    }
}
