/*
 * Builds the mine screen. It has a header whose back action finishes the host activity, a rank and
 * study-data view, and a two-page pager of collection and subscription lists with custom tab
 * views. afterCreate wires views, tabs and pages in a fixed order, binds the rank view's data
 * loader once, and opens the login page when no user is logged in. Each resume, and each time the
 * hidden fragment is shown again, asks the rank view for fresh study data. It also attaches an
 * app-bar offset listener that posts on the event bus whether the bar is fully expanded, and
 * onPause detaches it.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.hy.android.elearning.mystudy.widget.RankInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.StudyTabItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;

import rx.Observer;

public class EleMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 测验中心渠道类型
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";
    /**
     * Custom tab views, one per tab, in the same index order as the pager pages; sized in
     * initTabFragment from the tab count.
     */
    private TabLayout mTabLayout;
    private StudyTabItem[] mTabItems;
    private RankInfoView rankInfoView;

    private AppBarLayout mTopAppbarLayout;
    /**
     * Created lazily by postOffsetChanged and kept for the fragment's life so that onPause removes
     * the same instance that resume added.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    private BaseViewPager mViewPager;

    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;
    /**
     * Pages handed to the pager adapter; list index equals page and tab index, with 0 for
     * collections and 1 for subscriptions.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    private EleMyCollectFragment mCollectFragment;
    private EleMySubscribeFragment mSubscribeFragment;
    protected SimpleHeader mHeaderView;

    private Observer<EleModuleSettings> mStudySettingObserver;
    private Observer<EleChannelSetting> mChannelSettingObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_mine;
    }

    public static EleMineFragment newInstance() {
        return new EleMineFragment();
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        // Order matters: the page list must exist before setView adds pages, and views must be
        // found before the header, listeners and tabs use them.
        initData();
        initView();
        initHeaderView();
        setListener();
        setView();
        bindDefer();
        checkLogin();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Runs on every resume, unlike bindDefer which runs once from afterCreate; it also re-adds
        // the offset listener that onPause removed.
        requestData();
        postOffsetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not resume it, so the same refresh as onReadyResume is
        // repeated here.
        if (!hidden) {
            requestData();
            postOffsetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard covers a pause before any resume has created the listener; the listener object
        // is kept so the next resume can add it back.
        if (null != mOnOffsetChangedListener) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    private void initData() {
        mStudyMineSubFragment = new ArrayList<>();
    }

    private void initView() {
        rankInfoView = (RankInfoView) findViewCall(R.id.ele_rl_study_learning_data);
        mTopAppbarLayout = (AppBarLayout) findViewCall(R.id.abl_study_mine_top);
        mTabLayout = (TabLayout) findViewCall(R.id.ele_fg_study_mine_indicator);
        mViewPager = (BaseViewPager) findViewCall(R.id.ele_fg_study_mine_container);
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
    }

    private void initHeaderView() {
        // The left header action finishes the whole host activity rather than just this fragment.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_mine_title));
    }

    private void setListener() {
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab text highlighting in step with swipes: only the tab at the selected
                // position is marked, e.g. position 1 clears item 0 and marks item 1.
                if (null != mTabLayout) {
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        if (i == position) {
                            mTabItems[i].setTextSelect(true);
                        } else {
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void postOffsetChanged() {
        // The listener is built once; later calls reuse the same instance so onPause can detach it
        // by reference.
        if (null == mOnOffsetChangedListener) {
            if (null != mTopAppbarLayout) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        Log.e("OffsetChanged", "change:" + i);
                        // AppBarLayout reports offset 0 when fully expanded and a negative offset
                        // while collapsing, so the event carries true only at full expansion.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", i == 0);
                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }

        } else {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    private void setView() {
        rankInfoView.setmRankStatus(1, false);
        mViewPager.setScrollable(true);
        initTabFragment();
    }

    private void initTabFragment() {
        // One title per tab in page order, set from string resources below.
        String[] tabItemData = new String[]{"", ""};
        mCollectFragment = new EleMyCollectFragment();
        mSubscribeFragment = new EleMySubscribeFragment();
        mStudyMineSubFragment.add(mCollectFragment);
        mStudyMineSubFragment.add(mSubscribeFragment);

        tabItemData[0] = getString(R.string.ele_mystudy_mine_collect);
        tabItemData[1] = getString(R.string.ele_mystudy_mine_subscrib);
        // With two pages, a limit of 2 keeps both list fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(getActivity(), getChildFragmentManager(), mStudyMineSubFragment);
        mViewPager.setAdapter(mStudyMineViewPagerAdapter);

        if (null != mTabLayout) {
            doSkinLoader(mTabLayout);
            // setupWithViewPager builds the tabs from the adapter, so it must follow setAdapter;
            // the tab lookups and custom views below need those tabs to exist.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A tab tap moves the pager to the page with the same index.
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // Each child list gets its own tab, index 0 for collections and 1 for subscriptions,
            // matching the order the pages were added.
            mCollectFragment.setTab(mTabLayout.getTabAt(0));
            mSubscribeFragment.setTab(mTabLayout.getTabAt(1));
        }
        mTabItems = new StudyTabItem[mTabLayout.getTabCount()];
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            mTabItems[i] = new StudyTabItem(getContext());
            // The custom view takes the place of the default tab content, so the title and
            // selection state are set through StudyTabItem.
            tab.setCustomView(mTabItems[i].getTabView());
            mTabItems[i].setTabTitle(tabItemData[i]);
        }
        // The pager starts on page 0 and onPageSelected does not fire for the initial page, so the
        // first tab is marked selected by hand.
        mTabItems[0].setTextSelect(true);
    }

    /**
     * Refreshes the pages after the sub-fragment list changes and binds the tab layout to the
     * pager again, with the same tab-to-page routing as initTabFragment.
     */
    private void TabFragmentViewPagerNotify() {
        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (null != mTabLayout) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

    }

    /**
     * Runs once from afterCreate; requestData, by contrast, runs on each resume and each show, and
     * both delegate to the rank view.
     */
    private void bindDefer() {
        bindStudyData();
    }

    private void requestData() {
        requestStudyData();
    }

    private void bindStudyData() {
        rankInfoView.getStudyDataLoader();
    }

    private void setModuleView(EleModuleSettings studyModuleSetting) {
        // Walks the module settings in order and stops at the first null entry, ignoring any
        // entries after it.
        for (int i = 0; i < studyModuleSetting.getModule_settings().size(); i++) {
            EleMyStudySetting moduleSetting = studyModuleSetting.getModule_settings().get(i);
            if (null == moduleSetting) {
                break;
            }
            if (moduleSetting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
            }

        }
    }

    private void requestStudyData() {
        rankInfoView.requestStudyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void checkLogin() {
        // When no user is logged in, opens the login component through AppFactory with guest mode
        // turned off, using the application context rather than the activity.
        if (!UCManagerUtil.isUserLogin()) {
            String loginHref = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
            AppFactory.instance().goPage(AppContextUtils.getContext(), loginHref);
        }

    }
}
