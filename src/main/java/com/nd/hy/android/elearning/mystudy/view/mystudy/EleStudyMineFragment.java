/*
 * Builds the personal study screen: a collapsing app bar with a statistics view and a grid of
 * feature shortcuts, above a tab strip and pager of study-list fragments. afterCreate finds the
 * views, builds the tab pages and subscribes to store-bound module, channel and status-count data.
 * onReadyResume and onHiddenChanged then request fresh data from the same stores. Module and
 * channel settings fill five shared EleMyStudySetting entries, which addModuleSetting turns into
 * the grid list. Status counts rewrite the tab titles and add or remove the required-course and
 * enrolling tabs, so the page list, mTabItems, tbs and the position fields are always rebuilt
 * together to stay index-aligned.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStatusCountVoStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mine.EleRequiredCourseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleMyStudyModuleSettingAdapter;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.hy.android.elearning.mystudy.widget.RankInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.StudyTabItem;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Description: 我的学习页面
 */
public class EleStudyMineFragment extends BaseFragment {
    /**
     * Channel type passed to both the bound and the requested channel setting; its result drives
     * the exam shortcut in the grid.
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";

    private TabLayout mTabLayout;
    /**
     * Pages of the view pager, in tab order. Its indices must match the mTabLayout tabs, mTabItems
     * and tbs, and the position fields below point into it.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;
    private BaseViewPager mViewPager;
    private AppBarLayout mTopAppbarLayout;
    private EleStudyMineLearningFragment mLearningFragment;
    private EleStudyMineCompletedFragment mCompletedFragment;
    private EleStudyMineReviewFragment mReviewFragment;
    private EleMyStudyEnrollUnderwayFragment mObligationsFragment;
    private EleRequiredCourseFragment mRequiredCourseFragment;


    private FragmentActivity mFragmentActivity;
    View mFunView;
    View mVDivider;
    View mVDividerAboveVp;
    private GridView mGvModuleSetting;

    /**
     * Subscription for the bound module settings; its own callback unsubscribes it after the first
     * emission.
     */
    private Subscription mSubscription;
    private Subscription mChannelSubscription;
    private Subscription mStatusCountSubscription;
    /**
     * Last status-count snapshot, compared with each new one in postCountChangedEvents to decide
     * which count-changed events to post.
     */
    private MyStudyStatusCountVo mMyStudyStatusCountVo;

    private EleMyStudyModuleSettingAdapter mModuleSettingAdapter;

    /**
     * Visible shortcut list given to the grid adapter. It is rebuilt from scratch on every
     * addModuleSetting call and indexed by grid click position.
     */
    private List<EleMyStudySetting> mSettingList;

    /**
     * Created lazily and reused for every requestChannelSetting and requestModuleSetting call, so
     * repeated resumes do not allocate new observers.
     */
    private Observer<EleChannelSetting> mChannelSettingObserver;
    private Observer<EleModuleSettings> mStudySettingObserver;
    private RankInfoView rankInfoView;

    protected SimpleHeader mHeaderView;

    /**
     * Filled from the "is_show_title" argument written by newInstance; decides whether the header
     * bar is shown.
     */
    @Restore("is_show_title")
    private boolean isShowTitle;

    /**
     * Created once by postOffsetChanged, detached in onPause and reattached on each resume or
     * unhide.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    //标签的位置
    private int studyPostion = -1;
    /**
     * Together with studyPostion, the indices of the learning, completed, enrolling and required
     * tabs in mStudyMineSubFragment; -1 means that tab is absent. addTab and removeTab shift them
     * when the required tab at index 0 comes and goes.
     */
    private int finishPostion = -1;
    private int enrollPostion = -1;
    private int requirePostision = -1;

    //功能模块设置
    EleMyStudySetting qa = new EleMyStudySetting();
    /**
     * Shortcut entries reused across updates; only their status decides membership in
     * mSettingList, and a status of 1 means shown.
     */
    EleMyStudySetting voucher = new EleMyStudySetting();
    EleMyStudySetting note = new EleMyStudySetting();
    EleMyStudySetting wrongTitle = new EleMyStudySetting();
    EleMyStudySetting exam = new EleMyStudySetting();
    /**
     * Most recent counts, read by addEnrollTab for the enrolling tab's first title; while it is
     * still null that count is taken as 0.
     */
    private MyStudyStatusCountVo statusCount;
    /**
     * Cleared once the first non-null count arrives, so that arrival only seeds
     * mMyStudyStatusCountVo.
     */
    private boolean isFirst = true;

    //标签标题集合
    private String[] tbs;
    //标签视图集合
    private StudyTabItem[] mTabItems;

    /**
     * Base titles without counts, captured by initTbs. Count suffixes such as "(3)" are appended
     * to them whenever tab text is refreshed.
     */
    private String titleOfLearing;
    private String titleOfCompleted;
    private String titleOfObligations;
    private String titleOfRequireCourse;

    public static EleStudyMineFragment newInstance(boolean isShowTitle) {
        EleStudyMineFragment eleStudyMineFragment = new EleStudyMineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("is_show_title", isShowTitle);
        eleStudyMineFragment.setArguments(bundle);
        return eleStudyMineFragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData runs first because mFragmentActivity is used by the analytics call, adapter and
        // header setup that follow.
        initData();
        CloudAtlasUtil.eventMyStudyHome(mFragmentActivity);

        // Views are looked up before the grid, header and listeners are configured. setView builds
        // the tabs before bindDefer subscribes, because the status-count callback writes into tbs
        // and mTabItems by tab position.
        initView();
        initGridView();
        initHeaderView();
        setListener();
        setView();

        bindDefer();
        checkLogin();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_mine;
    }

    private void checkLogin() {
        // Opens the login page through the app framework when no user is signed in; the screen
        // itself keeps loading.
        if (!UCManagerUtil.isUserLogin()) {
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // mFunView is set in initView, so a null value means the views are not ready yet and
        // nothing is refreshed.
        if (mFunView != null) {
            setVisibleStatues();
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view repeats the resume refresh, except setVisibleStatues, and
        // reattaches the offset listener.
        if (!hidden) {
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached here and reattached by postOffsetChanged, so offset events are posted only
        // while the fragment is resumed.
        if (mOnOffsetChangedListener != null) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    public void onDestroyView() {
        // The long-lived channel and count subscriptions are dropped before the views go away, so
        // their main-thread callbacks stop touching them.
        if (mChannelSubscription != null) {
            mChannelSubscription.unsubscribe();
        }
        if (mStatusCountSubscription != null) {
            mStatusCountSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Each store call runs inside defer, so it executes at subscription time on the IO scheduler,
     * and results arrive on the main thread. The module settings are skipped when configuration
     * hides the top function area.
     */
    private void bindDefer() {
        bindStudyData();
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            mSubscription = Observable.defer(new Func0<Observable<EleModuleSettings>>() {
                @Override
                public Observable<EleModuleSettings> call() {
                    return MyStudyStore.get().bindModuleSetting();
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleModuleSettings>() {
                @Override
                public void call(EleModuleSettings eleModuleSettings) {
                    if (eleModuleSettings != null && eleModuleSettings.getModule_settings() != null) {
                        // true marks data from the bound source; setModuleView forwards it to the
                        // rank view as isDeferServiceJson.
                        setModuleView(eleModuleSettings, true);
                    }
                    // One emission is enough for the bound module settings, so the subscription
                    // ends itself here.
                    if (mSubscription != null) {
                        mSubscription.unsubscribe();
                    }
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }

        // 考评
        mChannelSubscription = Observable.defer(new Func0<Observable<EleChannelSetting>>() {
            @Override
            public Observable<EleChannelSetting> call() {
                return MyStudyStore.get().bindChannelSetting(CHANNEL_TYPE_EASSESSMENT);
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleChannelSetting>() {
            @Override
            public void call(EleChannelSetting eleChannelSetting) {
                // Settings without an is_open value are ignored, leaving the exam entry unchanged.
                if (eleChannelSetting != null && eleChannelSetting.getIs_open() != null) {
                    setChannelView(eleChannelSetting);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        mStatusCountSubscription = Observable.defer(new Func0<Observable<MyStudyStatusCountVo>>() {

            @Override
            public Observable<MyStudyStatusCountVo> call() {
                return MyStudyStatusCountVoStore.get().bindMyStudyStatusCountVo();
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyStudyStatusCountVo>() {
            @Override
            public void call(MyStudyStatusCountVo myStudyStatusCountVo) {
                // Each emission from the bound count store rewrites tab titles and may add or
                // remove the enrolling and required tabs.
                setTabTextWithStatusCount(myStudyStatusCountVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }

    private void initData() {
        mFragmentActivity = getActivity();

        mStudyMineSubFragment = new ArrayList<BaseStudyTabFragment>();
    }

    private void bindStudyData() {
        rankInfoView.getStudyDataLoader();
    }

    private void initHeaderView() {
        // The left header button closes the host activity.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_main_title));
        if (isShowTitle) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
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
                // Keeps exactly one tab item highlighted, the one at the selected page. mTabItems
                // must have at least as many entries as the tab layout has tabs.
                if (mTabLayout != null) {
                    for (int index = 0; index < mTabLayout.getTabCount(); index++) {
                        if (index == position) {
                            mTabItems[index].setTextSelect(true);
                        } else {
                            mTabItems[index].setTextSelect(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mGvModuleSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map directly into mSettingList because the adapter is given that
                // same list.
                EleMyStudySetting setting = mSettingList.get(position);
                if (setting != null) {
                    // The exam entry opens the exam center activity. The other four types open the
                    // page address stored in the entry, and an empty address does nothing.
                    if (setting.getType() == EleMyStudySetting.MODULE_TYPE_EXAM) {
                        CloudAtlasUtil.eventMyStudyFuncExam(mFragmentActivity, getString(R.string.ele_my_func_exam));
                        Intent intent = new Intent(mFragmentActivity, EleMyStudyExamCenterActivity.class);
                        startActivity(intent);
                    } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE
                            || setting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH
                            || setting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE
                            || setting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                        String cmp = setting.getCmp();
                        if (!TextUtils.isEmpty(cmp)) {
                            AppFactory.instance().goPage(mFragmentActivity, cmp);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the pages in the order required (only when configured), learning, completed,
     * enrolling, and records each index. With the required tab the positions are 0, 1, 2, 3;
     * without it requirePostision stays -1 and the others are 0, 1, 2.
     */
    private void initTabFragment() {

        if (AppFactoryConfWrapper.get().isShowRequestTab()) {
            mRequiredCourseFragment = new EleRequiredCourseFragment();
            mStudyMineSubFragment.add(mRequiredCourseFragment);
            requirePostision = 0;
        }

        mLearningFragment = new EleStudyMineLearningFragment();
        mStudyMineSubFragment.add(mLearningFragment);
        studyPostion = mStudyMineSubFragment.size() - 1;

        mCompletedFragment = new EleStudyMineCompletedFragment();
        mStudyMineSubFragment.add(mCompletedFragment);
        finishPostion = mStudyMineSubFragment.size() - 1;

        mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
        mStudyMineSubFragment.add(mObligationsFragment);
        enrollPostion = mStudyMineSubFragment.size() - 1;

        // The offscreen limit equals the page count, so every tab fragment stays alive while
        // switching.
        mViewPager.setOffscreenPageLimit(mStudyMineSubFragment.size());
        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(mFragmentActivity, getChildFragmentManager(), mStudyMineSubFragment);
        mViewPager.setAdapter(mStudyMineViewPagerAdapter);

        if (mTabLayout != null) {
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

            // Each page fragment receives its own tab object; setupWithViewPager created one tab
            // per adapter page in the same order.
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }

        initTbs();

        // One custom tab view per tab replaces the default label, titled from tbs at the same
        // index.
        mTabItems = new StudyTabItem[mTabLayout.getTabCount()];

        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            mTabItems[index] = new StudyTabItem(getContext());
            tab.setCustomView(mTabItems[index].getTabView());
            mTabItems[index].setTabTitle(tbs[index]);
        }

        // The first tab starts highlighted to match the pager's first page.
        mTabItems[0].setTextSelect(true);
    }

    /**
     * Matches each page by its class simple name and picks the configured title, falling back to a
     * string resource when the configured one is empty. The chosen text is also kept as the base
     * title used later when counts are appended.
     */
    private void initTbs() {
        tbs = new String[mTabLayout.getTabCount()];
        for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
            String tag = mStudyMineSubFragment.get(i).getClass().getSimpleName();
            if (tag.contentEquals(EleRequiredCourseFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfRequireCourse())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_require);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfRequireCourse();
                }

                titleOfRequireCourse = tbs[i];
            } else if (tag.contentEquals(EleStudyMineLearningFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfLearning())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_learning);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfLearning();
                }

                titleOfLearing = tbs[i];
            } else if (tag.contentEquals(EleStudyMineCompletedFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfCompleted())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_complete);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfCompleted();
                }

                titleOfCompleted = tbs[i];
            } else if (tag.contentEquals(EleMyStudyEnrollUnderwayFragment.class.getSimpleName())) {
                if (TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfObligations())) {
                    tbs[i] = getString(R.string.ele_mystudy_mine_obligations);
                } else {
                    tbs[i] = AppFactoryConfWrapper.get().getTitleOfObligations();
                }

                titleOfObligations = tbs[i];
            }
        }

    }

    private void initView() {
        rankInfoView = (RankInfoView) findViewCall(R.id.ele_rl_study_learning_data);
        mTopAppbarLayout = (AppBarLayout) findViewCall(R.id.abl_study_mine_top);

        mTabLayout = (TabLayout) findViewCall(R.id.ele_fg_study_mine_indicator);
        mViewPager = (BaseViewPager) findViewCall(R.id.ele_fg_study_mine_container);
        mFunView = findViewCall(R.id.ele_mystudy_layout_fun);
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mGvModuleSetting = (GridView) findViewCall(R.id.gv_module_setting);
        mVDivider = findViewCall(R.id.v_divider);
        mVDividerAboveVp = findViewCall(R.id.v_divider_above_vp);

        // Runs before any tabs or data exist; it depends only on configuration flags.
        setVisibleStatues();
    }

    /**
     * mSettingList is created here, so the grid click listener and the setting callbacks rely on
     * this running before bindDefer.
     */
    private void initGridView() {
        mModuleSettingAdapter = new EleMyStudyModuleSettingAdapter(mFragmentActivity);
        mSettingList = new ArrayList<EleMyStudySetting>();
        mGvModuleSetting.setAdapter(mModuleSettingAdapter);
    }

    /**
     * When the top function area is hidden, the statistics view is hidden too, whatever its own
     * flag says.
     */
    private void setVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideTopFun()) {
            mFunView.setVisibility(View.GONE);
            rankInfoView.setVisibility(View.GONE);
        } else {
            mFunView.setVisibility(View.VISIBLE);
            setStudyStatisticViewVisibleStatues();
        }
    }

    private void setStudyStatisticViewVisibleStatues() {
        if (AppFactoryConfWrapper.get().isHideStudyStatistic()) {
            rankInfoView.setVisibility(View.GONE);
        } else {
            rankInfoView.setVisibility(View.VISIBLE);
        }
    }

    private void setView() {
        mViewPager.setScrollable(true);
        initTabFragment();
    }

    /**
     * Asks the stores for fresh module settings (unless the top area is hidden), the exam channel
     * setting and status counts. The first two are delivered to the shared observers.
     */
    private void requestData() {
        requestStudyData();
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            // Results go through the shared observer, whose onNext applies them with
            // isDeferServiceJson false.
            MyStudyStore.get().requestModuleSetting().subscribe(getStudySettingObserver());
        }
        MyStudyStore.get().requestChannelSetting(CHANNEL_TYPE_EASSESSMENT).subscribe(getChannelSettingObserver());

        refreshMyStudyStatusCount();
    }

    private void requestStudyData() {
        rankInfoView.requestStudyData();
    }

    /**
     * Acts only when the required tab exists.
     */
    private void removeRequestTab() {
        if (requirePostision != -1) {
            removeTab(requirePostision, "require");
        }
    }

    /**
     * Appends the enrolling tab at the end only when it is absent. For example, with 3 tabs it
     * goes to index 3, titled with the base title plus "(n)" from statusCount.
     */
    private void addEnrollTab() {
        Log.e("EnrollTab", "addEnrollTab" + enrollPostion);
        if (enrollPostion < 0) {
            addTab(mTabLayout.getTabCount(), "enroll", statusCount == null ? 0 : statusCount.getEnrollingCount());
        }
    }

    /**
     * Inserts a page, rebuilds all tabs from the adapter, then realigns mTabItems and tbs with a
     * new item at postion. An "enroll" tab is appended to the page list; a "require" tab goes to
     * index 0 and shifts the other positions up by one.
     */
    private void addTab(int postion, String tag, int count) {
        String title = "";
        if (postion >= 0) {
            // The enroll case refuses a position beyond the current tab count.
            if (tag.contentEquals("enroll")) {
                if (postion > mTabLayout.getTabCount()) {
                    return;
                } else {
                    enrollPostion = postion;
                    if (mObligationsFragment == null) {
                        mObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
                    }
                    mStudyMineSubFragment.add(mObligationsFragment);
                    // Title is the base enrolling title plus the count; a count of 2 appends
                    // "(2)".
                    title = titleOfObligations + String.format("(%d)", count);
                }
            } else if (tag.contentEquals("require")) {
                // Example: learning 0, completed 1, enrolling 2 become required 0, learning 1,
                // completed 2, enrolling 3.
                requirePostision = 0;
                if (enrollPostion != -1) {
                    enrollPostion++;
                }
                studyPostion++;
                finishPostion++;
                if (mRequiredCourseFragment == null) {
                    mRequiredCourseFragment = new EleRequiredCourseFragment();
                }
                mStudyMineSubFragment.add(postion, mRequiredCourseFragment);
                title = titleOfRequireCourse + String.format("(%d)", count);
            }
            // setupWithViewPager recreates every tab from the adapter, so the tabs lose their
            // custom views and the page fragments need their tab objects reassigned.
            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);

            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
        }

        StudyTabItem[] items = new StudyTabItem[mTabLayout.getTabCount()];
        String[] titles = new String[mTabLayout.getTabCount()];

        // Walks from the end. When inserting at 0, each older entry moves one slot right (index i
        // takes old i-1); for any other position older entries keep their indices, which fits an
        // append at the end.
        for (int index = items.length - 1; index >= 0; index--) {
            if (index == postion) {
                items[index] = new StudyTabItem(getContext());
                titles[index] = title;
            } else {
                if (postion == 0) {
                    items[index] = mTabItems[index - 1];
                    titles[index] = tbs[index - 1];
                } else {
                    items[index] = mTabItems[index];
                    titles[index] = tbs[index];
                }
            }
        }

        tbs = titles;
        mTabItems = items;

        // The recreated tabs get the stored custom views back.
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            tab.setCustomView(mTabItems[index].getTabView());
        }

        // Only the new tab's title is set here; the others keep the text already on their views.
        items[postion].setTabTitle(titles[postion]);
    }

    /**
     * Ignores positions outside the tab range, so a call with -1 for an absent tab does nothing.
     * Removing the required tab shifts the other positions down; for example, learning 1,
     * completed 2, enrolling 3 become 0, 1, 2.
     */
    private synchronized void removeTab(int postion, String tag) {
        if (postion >= 0 && postion < mTabLayout.getTabCount()) {
            if (tag.contentEquals("enroll")) {
                enrollPostion = -1;
            } else if (tag.contentEquals("require")) {
                requirePostision = -1;
                if (enrollPostion != -1) {
                    enrollPostion--;
                }
                studyPostion--;
                finishPostion--;
            }
            mStudyMineSubFragment.remove(postion);

            mStudyMineViewPagerAdapter.notifyDataSetChanged();
            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);

            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }

            StudyTabItem[] items = new StudyTabItem[mTabLayout.getTabCount()];
            // Entries before postion keep their index and later ones move one slot left, dropping
            // the removed tab's view and title.
            String[] titles = new String[tbs.length - 1];

            for (int index = 0; index < items.length; index++) {
                if (index < postion) {
                    items[index] = mTabItems[index];
                    titles[index] = tbs[index];
                } else {
                    items[index] = mTabItems[index + 1];
                    titles[index] = tbs[index + 1];
                }
            }

            tbs = titles;
            mTabItems = items;

            for (int index = 0; index < mTabLayout.getTabCount(); index++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(index);
                tab.setCustomView(mTabItems[index].getTabView());
            }
        }
    }

    private void requestCheckTabFragment() {
        // Does nothing while mReviewFragment is null.
        if (mReviewFragment != null) {
            mReviewFragment.requestRefreshData();
        }
    }

    /**
     * Shared observer for requested channel settings; errors are shown in a snackbar.
     */
    private Observer<EleChannelSetting> getChannelSettingObserver() {
        if (mChannelSettingObserver == null) {
            mChannelSettingObserver = new Observer<EleChannelSetting>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleChannelSetting eleChannelSetting) {
                    if (eleChannelSetting != null && eleChannelSetting.getIs_open() != null) {
                        setChannelView(eleChannelSetting);
                    }
                    onCompleted();
                }
            };
        }
        return mChannelSettingObserver;
    }

    private Observer<EleModuleSettings> getStudySettingObserver() {
        if (mStudySettingObserver == null) {
            mStudySettingObserver = new Observer<EleModuleSettings>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleModuleSettings eleModuleSettings) {
                    if (eleModuleSettings != null && eleModuleSettings.getModule_settings() != null) {
                        setModuleView(eleModuleSettings, false);
                    }
                    onCompleted();
                }
            };
        }

        return mStudySettingObserver;
    }

    /**
     * Copies the status of each known module type into its shared entry and, when the status is 1,
     * sets its name, icon, type and page address. The rank type only forwards its status to the
     * rank view. A null entry returns at once, before addModuleSetting, so the grid keeps its
     * earlier list.
     */
    private void setModuleView(EleModuleSettings eleModuleSettings, boolean isDeferServiceJson) {
        for (int i = 0; i < eleModuleSettings.getModule_settings().size(); i++) {
            EleMyStudySetting setting = eleModuleSettings.getModule_settings().get(i);

            if (setting == null) {
                return;
            }
            if (setting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                qa.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    qa.setFunctionIcon(R.drawable.ele_mystudy_my_icon_faq);
                    qa.setType(setting.getType());
                    qa.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_answer));
                    qa.setCmp("cmp://com.nd.sdp.component.ele-qa/qacenter");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
                // The rank view receives both the status and whether it came from the bound
                // source.
                rankInfoView.setmRankStatus(setting.getStatus(), isDeferServiceJson);
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {
                voucher.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    voucher.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_voucher));
                    voucher.setType(setting.getType());
                    voucher.setFunctionIcon(R.drawable.ele_mystudy_icon_my_voucher);
                    voucher.setCmp("cmp://com.nd.sdp.component.elearning-coin-certificate/my");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE) {
                note.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    note.setFunctionName(getResources().getString(R.string.ele_mystudy_exercise_header_note));
                    note.setFunctionIcon(R.drawable.ele_mystudy_my__note);
                    note.setType(setting.getType());
                    note.setCmp("cmp://com.nd.sdp.component.ele-note/my_note");
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE) {
                wrongTitle.setStatus(setting.getStatus());
                if (setting.getStatus() == 1) {
                    wrongTitle.setType(setting.getType());
                    wrongTitle.setFunctionIcon(R.drawable.ele_mystudy_mystudy_error);
                    wrongTitle.setFunctionName(getResources().getString(R.string.ele_mystudy_wrong_title));
                    wrongTitle.setCmp("cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index");
                }
            }
        }
        addModuleSetting();
    }


    /**
     * The exam entry takes its status from the channel's is_open, or 0 when hidden by
     * configuration. Its name, icon and type are set only when open and not hidden by
     * configuration.
     */
    private void setChannelView(EleChannelSetting eleChannelSetting) {
        exam.setStatus(AppFactoryConfWrapper.get().isHideStudyExam() ? 0 : eleChannelSetting.getIs_open());
        if (eleChannelSetting.getIs_open() == 1 && !AppFactoryConfWrapper.get().isHideStudyExam()) {
            exam.setFunctionName(getResources().getString(R.string.ele_mystudy_study_mine_evaluation));
            exam.setFunctionIcon(R.drawable.ele_mystudy_mystudy_exam);
            exam.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
        }
        // Rebuilds the grid so the exam entry change appears together with the module entries.
        addModuleSetting();
    }

    /**
     * Rebuilds the list in the order qa, note, voucher, wrongTitle, then puts exam first. For
     * example, with qa and exam enabled the result is [exam, qa].
     */
    private void addModuleSetting() {
        mSettingList.clear();
        if (qa.getStatus() == 1) {
            if (!mSettingList.contains(qa)) {
                mSettingList.add(qa);
            }
        }

        if (note.getStatus() == 1) {
            if (!mSettingList.contains(note)) {
                mSettingList.add(note);
            }
        }

        if (voucher.getStatus() == 1) {
            if (!mSettingList.contains(voucher)) {
                mSettingList.add(voucher);
            }
        }

        if (wrongTitle.getStatus() == 1) {
            if (!mSettingList.contains(wrongTitle)) {
                mSettingList.add(wrongTitle);
            }
        }

        // exam is inserted at index 0, so whenever it is shown it leads the grid.
        if (exam.getStatus() == 1) {
            if (!mSettingList.contains(exam)) {
                mSettingList.add(0, exam);
            }
        }
        // With no shortcuts, the function area and its divider are taken out of the app bar.
        // Otherwise the app bar children are re-added in a fixed order, so the area comes back
        // after an earlier removal.
        if (mSettingList.size() == 0) {
            mTopAppbarLayout.removeView(mFunView);
            mTopAppbarLayout.removeView(mVDivider);
        } else {
            mTopAppbarLayout.removeAllViews();
            mTopAppbarLayout.addView(rankInfoView);
            mTopAppbarLayout.addView(mFunView);
            mTopAppbarLayout.addView(mVDivider);
            mTopAppbarLayout.addView(mTabLayout);
            mTopAppbarLayout.addView(mVDividerAboveVp);
        }
        mModuleSettingAdapter.setmData(mSettingList);
    }

    /**
     * Event-bus handler that shows or hides the review tab.
     */
    @ReceiveEvents(name = "event_mystudy_checking_show")
    private void onReceiveEvents(boolean isShow) {
        if (isShow) {
            addCheckTab();
        } else {
            removeCheckTab();
        }
    }

    private void addCheckTab() {
        if (mReviewFragment != null) {
            if (mStudyMineSubFragment.indexOf(mReviewFragment) == -1) {
                // The review page is inserted at index 1, right after the first tab.
                mStudyMineSubFragment.add(1, mReviewFragment);
                TabFragmentViewPagerNotify();
            }
        }
    }

    private void removeCheckTab() {
        if (mReviewFragment != null) {
            if (mStudyMineSubFragment.indexOf(mReviewFragment) != -1) {
                mStudyMineSubFragment.remove(mReviewFragment);
                TabFragmentViewPagerNotify();
            }
        }
    }

    /**
     * Recreates the tabs after the page list changed and installs a tab listener that also reports
     * the selected tab to analytics.
     */
    private void TabFragmentViewPagerNotify() {
        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (mTabLayout != null) {
            doSkinLoader(mTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                    tabCloudAtlas(tab.getPosition());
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
     * Posts true when the app bar offset is 0 (fully expanded) and false once it scrolls away. The
     * listener is created only once, so onPause can detach the same reference.
     */
    private void postOffsetChanged() {
        if (mOnOffsetChangedListener == null) {
            if (mTopAppbarLayout != null) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", Boolean.valueOf(verticalOffset == 0));
                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        } else {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * Loads counts on the IO scheduler and handles them on the main thread: it settles the
     * enrolling tab, rewrites titles, then compares with the previous snapshot.
     */
    private void refreshMyStudyStatusCount() {
        MyStudyStatusCountVoStore.get().getMyStudyStatusCountVo().subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyStudyStatusCountVo>() {
            @Override
            public void call(MyStudyStatusCountVo myStudyStatusCountVo) {

                // The first non-null result seeds the snapshot with the same object, so
                // postCountChangedEvents finds no difference and posts nothing for the initial
                // load.
                if (isFirst && myStudyStatusCountVo != null) {
                    mMyStudyStatusCountVo = myStudyStatusCountVo;
                    isFirst = false;
                }

                checkEnrollTab(myStudyStatusCountVo);
                setTabTextWithStatusCount(myStudyStatusCountVo);

                postCountChangedEvents(myStudyStatusCountVo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable.getMessage());
            }
        });
    }

    /**
     * A count of 0 removes the enrolling tab and a positive count adds it; null leaves the tabs
     * and statusCount unchanged.
     */
    private void checkEnrollTab(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null) {
            statusCount = myStudyStatusCountVo;
            if (statusCount.getEnrollingCount() > 0) {
                addEnrollTab();
            } else if (statusCount.getEnrollingCount() == 0) {
                removeEnrollTab();
            }
        }
    }

    private void removeEnrollTab() {
        Log.e("EnrollTab", "removeEnrollTab" + enrollPostion);
        removeTab(enrollPostion, "enroll");
    }

    /**
     * Settles the enrolling tab first so enrollPostion is valid, then writes "base(count)" into
     * tbs; for example, 5 studying gives the learning title plus "(5)". The required tab is
     * handled last because it can insert or remove index 0, after which every tab view takes its
     * text from tbs.
     */
    private void setTabTextWithStatusCount(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null) {
            statusCount = myStudyStatusCountVo;

            if (statusCount.getEnrollingCount() > 0) {
                addEnrollTab();
            } else {
                removeEnrollTab();
            }
            if (studyPostion != -1) {
                tbs[studyPostion] = titleOfLearing + String.format("(%d)", myStudyStatusCountVo.getStudyingCount());
            }
            if (finishPostion != -1) {
                tbs[finishPostion] = titleOfCompleted + String.format("(%d)", myStudyStatusCountVo.getFinishCount());
            }
            if (enrollPostion != -1) {
                tbs[enrollPostion] = titleOfObligations + String.format("(%d)", myStudyStatusCountVo.getEnrollingCount());
            }
            setRequireTabCount(myStudyStatusCountVo.getRequireCourseCount());

            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                mTabItems[i].setTabTitle(tbs[i]);
            }
        }
    }

    /**
     * A positive count updates an existing required tab's title, and 0 removes it. A positive
     * count with no such tab adds one at index 0, but only when configuration allows the required
     * tab.
     */
    private void setRequireTabCount(int requireCourseCount) {
        if (requireCourseCount > 0 && requirePostision > -1) {
            tbs[requirePostision] = titleOfRequireCourse + String.format("(%d)", requireCourseCount);
            mTabItems[requirePostision].setTabTitle(tbs[requirePostision]);
        }

        if (requireCourseCount == 0 && requirePostision >= 0) {
            removeRequestTab();
        } else if (requireCourseCount > 0 && requirePostision == -1) {
            if (AppFactoryConfWrapper.get().isShowRequestTab()) {
                addTab(0, "require", requireCourseCount);
            }
        }
    }

    /**
     * Event-bus trigger that reloads the counts.
     */
    @ReceiveEvents(name = "event_refresh_my_study_status_count")
    private void refreshReviewData() {
        refreshMyStudyStatusCount();
    }

    /**
     * Posts a changed event for each count that differs from the snapshot, unless the page now
     * showing owns that count. For example, studying going from 3 to 4 while the completed page is
     * showing posts the studying-count event. The snapshot is then replaced.
     */
    private void postCountChangedEvents(MyStudyStatusCountVo myStudyStatusCountVo) {
        if (myStudyStatusCountVo != null && mMyStudyStatusCountVo != null) {
            int postion = mViewPager.getCurrentItem();

            if (mMyStudyStatusCountVo.getRequireCourseCount() != myStudyStatusCountVo.getRequireCourseCount() && !(mStudyMineSubFragment.get(postion) instanceof EleRequiredCourseFragment)) {
                EventBus.postEvent("event_on_study_status_require_count_changed");
            }

            if (mMyStudyStatusCountVo.getStudyingCount() != myStudyStatusCountVo.getStudyingCount() && !(mStudyMineSubFragment.get(postion) instanceof EleStudyMineLearningFragment)) {
                EventBus.postEvent("event_on_study_status_studying_count_changed");
            }

            if (mMyStudyStatusCountVo.getFinishCount() != myStudyStatusCountVo.getFinishCount() && !(mStudyMineSubFragment.get(postion) instanceof EleStudyMineCompletedFragment)) {
                EventBus.postEvent("event_on_study_status_finish_count_changed");
            }

            if (mMyStudyStatusCountVo.getEnrollingCount() != myStudyStatusCountVo.getEnrollingCount() && !(mStudyMineSubFragment.get(postion) instanceof EleMyStudyEnrollUnderwayFragment)) {
                EventBus.postEvent("event_on_study_status_enrolling_count_changed");
            }
            mMyStudyStatusCountVo = myStudyStatusCountVo;
        }
    }

    /**
     * Chooses the analytics label by tab index. At index 1, a three-page list gets the finish
     * label and any other size gets the pending label.
     */
    private void tabCloudAtlas(int position) {
        switch (position) {
            case 0:
                CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_starting));
                break;
            case 1:
                if (mStudyMineSubFragment.size() == 3) {
                    CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_finish));
                } else {
                    CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_pending));
                }
                break;
            case 2:
                CloudAtlasUtil.eventMyStudyTab(mFragmentActivity, getString(R.string.ele_my_tab_finish));
                break;
            default:
                break;
        }

    }
}
