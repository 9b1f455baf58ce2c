/*
 * Builds the learning home screen: a row of tab radio buttons, a header pop-up menu and a floating
 * icon, with each tab's page hosted as a child fragment. afterCreate builds the tabs and then
 * calls initShow. When Config has no project id, initShow parses one from a colon-separated key
 * and tries again. Otherwise requestKey syncs the key off the main thread, and on success
 * showResult fires several requests. requestChannels is the request that finally swaps the loading
 * view for the main content and sets isInitShow. Event-bus receivers for login, role change and
 * key change re-enter this flow, and refreshKey also drops cached tab pages so they are rebuilt
 * for the new key.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.EleHomeTab;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.model.TagTree;
import com.nd.sdp.android.module.mutual.model.UserGuidance;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.SharedPreferenceUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Description : 首页
 */
public class EleStudyMainFragment extends BaseStudyFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, IFloatIconInfo {

    /**
     * Tab identifiers as they appear in the "ele_tab" property; EleHomeTab.getTab() is compared
     * against them, and they double as child fragment manager tags, so each tab's page is found
     * again by this string.
     */
    public static final String ALLSTUDY_FRAGMENT_TAG = "studymain,default";
    public static final String MYSTUDY_FRAGMENT_TAG = "mystudy2,default";
    public static final String FORCESTUDY_FRAGMENT_TAG = "forcestudy2,default";
    public static final String NEWSTUDYTASK_FRAGMENT_TAG = "newstudytask,default";

    private static final String TAG = EleStudyMainFragment.class.getSimpleName();

    /**
     * Item key looked up in the user guidance list; an item with this key and a true value means
     * the user has already set interest tags.
     */
    private static final String SET_INTEREST_TAG  = "set_interest_tag"; //是否设置过兴趣标签
    /**
     * Also the child fragment manager tag of the interest page placed in
     * R.id.ele_mf_fl_my_interest, which lets showMyInterestFragment and hideFragment find it.
     */
    private static final String MY_INTEREST_TAG = "my_interest"; //我的兴趣

    /**
     * mLoadingView, tvStaticTip and llMain share one area; showLoading, showStaticTip and
     * showPageContent each leave exactly one of them visible.
     */
    private View mLoadingView;
    private TextView tvStaticTip;
    private View llMain;
    private HomeFloatingView mFloatView;

    private RelativeLayout mHeaderRL, mMenuIV;
    private ImageView mMenuDot;
    private EleHeaderMenuPopWindows mMenuSpinner;
    private RadioGroup mRadioGroup;
    private View mMenuMaskView;

    /**
     * It is set before the check request is sent, so a failed check is not repeated on later
     * resumes for the same user id.
     */
    private String mUserId; // 主要用来判断当前登录的用户角色发生变化（当前用户退出后，重新登录，重新请求接口获得最新角色）

    //管理Tab List
    private List<EleHomeTab> homeTabList = new ArrayList<>();
    //切换Fragment使用
    private String lastShowFragmentTag;

    /**
     * Keyed by button id, which initRadioTab sets to the tab's index; showTabBody and
     * onCompRadioButtonCheckChange use it to get from a checked id back to the button and its
     * EleHomeTab tag.
     */
    private Map<Integer,RadioButton> radioButtonMap = new HashMap<>();

    /**
     * Stays -1 when no configured tab equals ALLSTUDY_FRAGMENT_TAG; every jump to the all-courses
     * tab checks for this first.
     */
    private int studyAllButtonId = -1;

    private SharedPreferenceUtil mSharedPreferenceUtil;

    /**
     * requestChannels can succeed more than once (retry, key change, role change), and this flag
     * keeps the menu items from being built twice.
     */
    private boolean mIsCompMenuSpinnerInited = false;

    /**
     * Migration value from the channels response that selects the React channel page for the
     * all-courses tab and the "echannel" search scope.
     */
    private final int CHANNEL_MIGRATION = 3;

    /**
     * Written only by requestChannels, so it is 0 until the first successful channels response and
     * affects only pages created after that.
     */
    private int migrationTag;

    /**
     * Bundle key for the checked tab id, written in onSaveInstanceState and read in
     * onActivityCreated.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id";

    @ReceiveEvents(name = "ele_mf_app_key_change")
    private void onAppKeyChange(String oldKey, String newKey) {
        // Clears the sticky copy first so the same key change is handled once, then reloads with
        // the new key.
        EventBus.clearStickyEvents("ele_mf_app_key_change");
        showLoading();
        refreshKey(newKey);
    }

    @ReceiveEvents(name = "ele_mf_user_change_role")
    private void onUserChangeRole() {
        EventBus.clearStickyEvents("ele_mf_user_change_role");
        // After the first successful display, a role change reloads with a fresh remote key;
        // before that, it simply runs the normal first-load path.
        if (isInitShow) {
            showLoading();
            refreshKey(null);
        } else {
            initShow();
        }
    }

    /**
     * 切换到全部课程tab
     */
    @ReceiveEvents(name = "ele_f_go_to_all_courses")
    private void shiftToDiscoverCoursePage() {
        // Both checks are needed: the group may not be bound yet, and the tab may not be
        // configured at all.
        if (mRadioGroup != null && studyAllButtonId!=-1) {
            mRadioGroup.check(studyAllButtonId);
        }
    }

    /**
     * 收藏订阅状态发生更改
     * @param hasNewSub true:有新的订阅，false:取消订阅所有
     */
    @ReceiveEvents(name = "EVENT_NAME_SUBSCRIBE_UPDATE_DOT")
    public void eventRefreshSubribeDot(boolean hasNewSub){
        EventBus.clearStickyEvents("EVENT_NAME_SUBSCRIBE_UPDATE_DOT");
        // true shows the dot on the subscribe menu item and the header; false clears the subscribe
        // dot and hides the header dot.
        if (hasNewSub){
            showSubribeDot();
        }else{
            hideMenuDot();
        }
    }

    /**
     * 关闭我的兴趣fragment
     */
    @ReceiveEvents(name = "ele_mf_close_my_interest_fragment")
    private void onCloseMyInterestFragment() {
        // Only hides the interest page; the fragment stays attached, so showMyInterestFragment can
        // reuse it by tag.
        hideFragment(MY_INTEREST_TAG);
    }

    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit(){
        initShow();
    }

    /**
     * 登录成功
     */
    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess(){
        // Runs initShow before clearing the sticky event, so a login that arrives early still
        // triggers loading.
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    /**
     * 首页数据初始化展示
     */
    private void initShow() {
        // A project id of 0 means the key has not been parsed yet; requestUcOrganizations fills
        // Config and calls back into initShow once the id is non-zero.
        if (Config.getProjectId()==0) {
            showLoading();
            requestUcOrganizations();
        } else {
            // Once content has been shown, initShow does nothing, so repeated login or init events
            // do not reload the page; a reload goes through refreshKey instead.
            if (!isInitShow){
                requestKey();
            }
        }
    }

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);
        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = (HomeFloatingView) getViewById(R.id.ele_mf_float_view);
        mHeaderRL = (RelativeLayout) getViewById(R.id.ele_mf_rl_header);
        mRadioGroup = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        mMenuIV = (RelativeLayout) getViewById(R.id.ele_mf_iv_extension);
        mMenuDot = (ImageView) getViewById(R.id.ele_mf_menu_dot);
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mMenuMaskView = getViewById(R.id.ele_mf_mask_view);
        // The menu button stays hidden until initCompMenuSpinner finds at least one menu item to
        // show.
        mMenuIV.setVisibility(View.GONE);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeps this fragment instance, and fields such as homeTabList and radioButtonMap, across
        // activity recreation. The order matters: tabs must exist before initShow so that a later
        // showTabBody finds a checked button.
        setRetainInstance(true);
        initRadioTab();
        initListener();
        initShow();
        EventBus.registerAnnotatedReceiver(this);
    }

    /**
     * 恢复之前选中的tab
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checking the saved id fires onCheckedChanged, which switches to that tab's page. Ids are
        // tab indexes, so this relies on the same tab list being built again.
        if (savedInstanceState != null) {
            int selectedId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            if (mRadioGroup != null) {
                mRadioGroup.check(selectedId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mRadioGroup != null) {
            // Saves the checked id, which is the tab index assigned in initRadioTab.
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, mRadioGroup.getCheckedRadioButtonId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_study_main;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Both requests run on every resume; requestUserCheck sends nothing unless the logged-in
        // user differs from mUserId.
        requestFloatIconInfo();
        requestUserCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in afterCreate.
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Opens the legacy search screen with the current user id and the project id passed as a
        // string; other view ids are ignored.
        if (vId == R.id.ele_mf_iv_extension) {
            OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (channelHelper != null) {
                channelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String
                        .valueOf(Config.getProjectId()));
            }
        }
    }

    private void initRadioTab() {
        String[] tabStrings = null;
        // Tab configuration is read from the elearning component's config bean; a missing
        // component leaves tabStrings null.
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if (componentBase != null) {
            String tabProperty = componentBase.getComponentConfigBean().getProperty("ele_tab", "");
            if (!TextUtils.isEmpty(tabProperty)) {
                tabStrings = tabProperty.split("\\|");
            }
        }
        // Tabs come from the "ele_tab" property, split on "|". For example
        // "studymain,default|mystudy2,default" gives two tabs. Fewer than two tabs, or no
        // elearning component, falls back to all-courses plus my-study.
        if (tabStrings == null || tabStrings.length < 2) {
            tabStrings = new String[]{ALLSTUDY_FRAGMENT_TAG, MYSTUDY_FRAGMENT_TAG};
        }

        //获取Tab from 工程里面配置的资源
        for (int i = 0; i< tabStrings.length; i++) {
            homeTabList.add(new EleHomeTab(tabStrings[i], getActivity()));
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        RadioButton radioButton;
        int checkResId = 0;
        int size = homeTabList.size();
        for (int i = 0; i < size; i++) {
            EleHomeTab homeTab = homeTabList.get(i);
            // Picks the button shape by position: the first tab uses the left layout, the last
            // uses the right layout, and any middle tab uses the center layout. For example, 3
            // tabs give left, center, right, while a single tab gets the center layout because
            // both end cases require size != 1.
            if (i==0 && size !=1) {
                radioButton = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_left, null);
            } else if (i==size-1 && size!=1){
                radioButton = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_right, null);
            } else{
                radioButton = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_center, null);
            }


            // The id equals the index, so ids run from 0 to size-1; radioButtonMap keys, saved
            // state and studyAllButtonId all depend on this numbering.
            radioButton.setId(i);

            // The first tab becomes the default checked button unless the all-courses rule below
            // overrides it.
            if (i == 0) {
                checkResId = radioButton.getId();
            }

            if (radioButton != null && homeTab!=null) {
                if(homeTab.getTab().contentEquals(ALLSTUDY_FRAGMENT_TAG)) {
                    studyAllButtonId = radioButton.getId();
                }
                radioButtonMap.put(radioButton.getId(),radioButton);
                radioButton.setTag(homeTab);

                // The configured tab name is preferred. Without one, a channel page is created
                // only to read the ChannelInfo display name from its arguments; that fragment is
                // not added, and the label stays empty if nothing is found.
                if (!TextUtils.isEmpty(homeTab.getTabName())) {
                    radioButton.setText(homeTab.getTabName());
                } else {
                    IChannelHelper iChannelHelper = ChannelFactory.getChannel(homeTab.getTabType());
                    if (iChannelHelper != null&&iChannelHelper instanceof IELComponent) {
                        Fragment fragment =((IELComponent) iChannelHelper).getChannelPage(homeTab.getTabType(),homeTab.getTabParam());
                        if (fragment != null && fragment.getArguments() != null
                                && fragment.getArguments().getSerializable(Constants.CHANNEL_INFO) != null) {
                            ChannelInfo channelInfo = (ChannelInfo) fragment.getArguments().getSerializable(Constants.CHANNEL_INFO);
                            if (!TextUtils.isEmpty(channelInfo.getDisplayName())) {
                                radioButton.setText(channelInfo.getDisplayName());
                            }
                        }
                    }
                }
                // Buttons are added in list order, so the left, center and right layouts line up
                // visually.
                mRadioGroup.addView(radioButton);
            }
        }

        // A logged-out user starts on the all-courses tab when it exists; otherwise the first tab
        // is checked. The change listener is attached later in initListener, so this check shows
        // no page yet, and showTabBody shows it once channels load.
        if (mRadioGroup != null && !UCManagerUtil.isUserLogin() && studyAllButtonId != -1) {
            mRadioGroup.check(studyAllButtonId);
        } else {
            mRadioGroup.check(checkResId);
        }

    }


    private void initListener() {
        if( mRadioGroup != null) {
            // From here on, every check change goes through onCompRadioButtonCheckChange,
            // including the ones made in code.
            mRadioGroup.setOnCheckedChangeListener(this);
        }

        if( mMenuIV != null){
            mMenuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mask is shown before the pop-up opens, and MenuSpinnerDismissListener
                    // hides it again when the pop-up closes.
                    if(mMenuMaskView != null){
                        mMenuMaskView.setVisibility(View.VISIBLE);
                    }

                    if( mMenuSpinner != null && mHeaderRL != null){
                        mMenuSpinner.showPopupWindow(mHeaderRL);
                    }
                }
            });
        }

        // The listener is kept in a field and attached to the pop-up so that each dismissal,
        // whatever its cause, clears the mask.
        mMenuSpinnerDismissListener = new MenuSpinnerDismissListener();
        if(mMenuSpinner !=null){
            mMenuSpinner.setOnDismissListener(mMenuSpinnerDismissListener);
        }
        if (tvStaticTip != null) {
            // Tapping the failure tip retries the same two branches as initShow but skips the
            // isInitShow guard, so a retry works even after content was shown once.
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    if (Config.getProjectId() == 0)
                        requestUcOrganizations();
                    else {
                        requestKey();
                    }
                }
            });
        }
    }

    /**
     * 设置elearning宿主数据信息，用于请求调用接口
     */
    private void setElearningData() {
        OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (channelHelper != null) {
            // Passes the project id as a string and the client id narrowed from long to int.
            channelHelper.setProjceId(String.valueOf(Config.getProjectId()), (int)Config.getClientId());
        }
    }

    private void requestChannelTargetId() {
        // Project data is pushed to the legacy helper first, so initChannelTargetId works against
        // the current project.
        setElearningData();
        OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (channelHelper != null) {
            channelHelper.initChannelTargetId();
        }
    }

    @Override
    public void requestFloatIconInfo() {
        long projectId = Config.getProjectId();
        // Without a project id the float icon is not requested, and the view keeps whatever state
        // it had.
        if (projectId != 0) {
            bind(BaseManager.getOldApi().getFloatIconInfo(projectId))
                    .subscribe(new Action1<EleFloatIconInfo>() {
                        @Override
                        public void call(EleFloatIconInfo eleFloatIconInfo) {
                            try {
                                // A null response, or any exception while updating the icon, hides
                                // the floating view; a failed request only prints the stack trace
                                // and leaves the view unchanged.
                                if (eleFloatIconInfo != null) {
                                    mFloatView.updateIcon(eleFloatIconInfo);
                                } else {
                                    mFloatView.setVisibility(View.GONE);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                mFloatView.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    /**
     * 用户已登录、依赖推荐课程组件且本地未记录过兴趣标签时，请求用户引导信息
     */
    private void requestMyInterest() {
        // Asks the server only when the user is logged in, the recommend-course component is
        // present, and this user has no local "interest set" flag yet.
        if (UCManagerUtil.isUserLogin() && DependenciesCheckedUtil.hasRecocourseDependency() && !getSharedPreferenceUtil().hasSetInterestTag(UCManagerUtil.getUserId())) {
            requestUserGuidance();
        }
    }

    /**
     * 获取pc端标签列表和添加标签的flag
     */
    private void requestUserGuidance() {
        // Zips two requests into one result: null when the tag tree is missing, true when a
        // set_interest_tag item is true, and false otherwise, including a null or empty guidance
        // list.
        bind(Observable.zip(BaseManager.getRecommendCourseApi().getUserGuidance(UCManager.getInstance().getCurrentUserId()), BaseManager.getTagApi().getTagsTree("el-learning-unit"), new Func2<UserGuidance, TagTree, Boolean>() {
            @Override
            public Boolean call(UserGuidance userGuidance, TagTree tagTree) {
                if(tagTree == null)
                    return null;
                if(userGuidance == null)
                    return false;
                List<UserGuidance.Item> userGuidances = userGuidance.getUserGuidances();
                if(userGuidances == null || userGuidances.isEmpty())
                    return false;
                for (UserGuidance.Item item : userGuidances) {
                    if(SET_INTEREST_TAG.equals(item.getItemKey()) && item.isItemValue()) {
                        return true;
                    }
                }
                return false;
            }
        })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // With null, nothing is recorded, so the request runs again next time.
                        // With false, the interest page is shown and the flag is reported to the
                        // server. For both true and false the local flag is saved, so this user is
                        // not asked again.
                        if (aBoolean != null) {
                            if (!aBoolean) {
                                showMyInterestFragment();
                                setUserGuidanceFlag();
                            }
                            getSharedPreferenceUtil().setInterestTagFlag(UCManagerUtil.getUserId(),true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    /**
     * 显示我的兴趣Fragment
     */
    private void showMyInterestFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Reuses an existing interest fragment if one is already attached, and only builds a new
        // React page when none is found.
        Fragment fragment = fragmentManager.findFragmentByTag(MY_INTEREST_TAG);
        if(fragment == null) {
            fragment = getMyInterestFragment();
        }
        if(fragment != null) {
            // Uses replace into the dedicated interest container, so repeated calls never stack
            // copies; a null page leaves the transaction uncommitted.
            fragmentTransaction.replace(R.id.ele_mf_fl_my_interest, fragment, MY_INTEREST_TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * 获取我的兴趣fragment
     */
    private Fragment getMyInterestFragment() {
        // Opens the React interest page in its new-user mode.
        final String fragTag = "react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=true";
        return ReactContainerFragment.getReactFragment(getContext(), fragTag);
    }

    /**
     * 上报已设置兴趣标签的flag
     */
    private void setUserGuidanceFlag() {
        // Builds a guidance record with a single item, set_interest_tag = true, for the current
        // user.
        UserGuidance userGuidance = new UserGuidance();
        List<UserGuidance.Item> items = new ArrayList<>();
        UserGuidance.Item item = new UserGuidance.Item();
        item.setItemKey(SET_INTEREST_TAG);
        item.setItemValue(true);
        items.add(item);
        userGuidance.setUserId(UCManager.getInstance().getCurrentUserId());
        userGuidance.setUserGuidances(items);
        // The response body is ignored; only a failure is shown to the user, as a snackbar with
        // its message.
        BaseManager.getRecommendCourseApi().createUserGuidance(userGuidance)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserGuidance>() {
                    @Override
                    public void call(UserGuidance userGuidance) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    private void requestChannels() {
        bind(BaseManager.getBizApi().getChannels(Config.getProjectId()))
                .subscribe(new Action1<ProjectStudyTypes>() {
                    @Override
                    public void call(ProjectStudyTypes projectStudyTypes) {
                        // A null response or an empty item list counts as a load failure and shows
                        // the retry tip.
                        if (projectStudyTypes != null && projectStudyTypes.getItems() != null && projectStudyTypes.getItems().size() != 0) {
                            // migrationTag is stored before any page is created, so
                            // getStudyTabFragment and search see the new value.
                            EleStudyMainFragment.this.migrationTag = projectStudyTypes.getMigration();
                            Config.ChannelConfig(projectStudyTypes.getItems());
                            initCompMenuSpinner();
                            // isInitShow becomes true only when a checked tab was found and
                            // switched to; otherwise a later initShow may load again.
                            if (showPageContent()) {
                                isInitShow = true;
                            }
                        } else {
                            showStaticTip(R.string.ele_listview_loadfail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showStaticTip(R.string.ele_listview_loadfail);
                        showSnackBar(throwable);
                    }
                });
    }

    private void showMenuDot() {
        // Shows the header dot that marks unseen subscription updates.
        if (mMenuDot != null)
            mMenuDot.setVisibility(View.VISIBLE);
    }

    private void hideMenuDot() {
        // INVISIBLE rather than GONE keeps the dot's space, so the header layout does not shift.
        if (mMenuDot != null)
            mMenuDot.setVisibility(View.INVISIBLE);
    }

    private void initCompMenuSpinner() {
        if (mIsCompMenuSpinnerInited) {
            return;
        }

        // The flag is set before the early returns below, so an empty "ele_menu" property also
        // blocks any later attempt.
        mIsCompMenuSpinnerInited = true;

        // With no elearning component, titles stays empty, and only the interest and subscribe
        // items below can be added.
        String[] titles = new String[0];
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if (componentBase != null) {
            String menuProperty = componentBase.getComponentConfigBean().getProperty("ele_menu", "");
            // An empty menu property hides the button and returns before the interest and
            // subscribe items are considered.
            if (TextUtils.isEmpty(menuProperty)) {
                mMenuIV.setVisibility(View.GONE);
                return;
            }

            // Comma-separated keys. For example, "search,qa,collection" yields the search item
            // (type 4), the qa item (type 5) only if the answer dependency is present, and the
            // collection item (type 9); unknown keys are skipped. The type numbers are the
            // dispatch values in onItemClick.
            titles = menuProperty.split(",");
        }

        List<EleHeaderMenuItem> itemList = new ArrayList<EleHeaderMenuItem>();
        for (int i = 0; i < titles.length; i++) {
            EleHeaderMenuItem eleHeaderMenuItem;
            if (titles[i].contentEquals("search")) {
                eleHeaderMenuItem = new EleHeaderMenuItem(R.drawable
                        .ele_mf_general_top_ic_search_normal, getString(R.string
                        .ele_mf_compulsory_dropdown_search), 4);
                itemList.add(eleHeaderMenuItem);
            } else if (titles[i].contentEquals("qa") && DependenciesCheckedUtil.hasAnswerDependency()) {
                eleHeaderMenuItem = new EleHeaderMenuItem(R.drawable
                        .ele_mf_general_top_ic_chat_normal, getString(R.string
                        .ele_mf_compulsory_dropdown_problem), 5);
                itemList.add(eleHeaderMenuItem);
            } else if (titles[i].contentEquals("download") && DependenciesCheckedUtil.hasDownloadDependency()) {
                eleHeaderMenuItem = new EleHeaderMenuItem(R.drawable
                        .ele_mf_general_top_ic_download_normal, getString(R.string
                        .ele_mf_compulsory_dropdown_download), 6);
                itemList.add(eleHeaderMenuItem);
            } else if (titles[i].contentEquals("faq") && DependenciesCheckedUtil.hasFaqDependency()){
                eleHeaderMenuItem = new EleHeaderMenuItem(R.drawable
                        .ele_mutual_menu_faq, getString(R.string
                        .ele_mf_compulsory_dropdown_faq), 8);
                itemList.add(eleHeaderMenuItem);
            } else if (titles[i].contentEquals("collection")) {
                eleHeaderMenuItem = new EleHeaderMenuItem(R.drawable
                        .ele_mf_ic_collection,getString(R.string
                        .ele_mf_compulsory_collection), 9);
                itemList.add(eleHeaderMenuItem);
            } else if (titles[i].contentEquals("mine")) {
                eleHeaderMenuItem = new EleHeaderMenuItem(R.drawable
                        .ele_mf_ic_mine,getString(R.string
                        .ele_mf_compulsory_mine), 10);
                itemList.add(eleHeaderMenuItem);
            }
        }
        // Interest (12) and subscribe (11) are appended after the configured items, in that order,
        // based only on which dependencies are present.
        if(DependenciesCheckedUtil.hasRecocourseDependency()){
            itemList.add(new EleHeaderMenuItem(R.drawable
                    .ele_mf_ic_interest_normal, getString(R.string
                    .ele_mf_my_interest), 12));
        }
        if (DependenciesCheckedUtil.hasSubscribeDependency()) {
            itemList.add(new EleHeaderMenuItem(R.drawable
                    .ele_mf_popup_icon_subscribe_normal, getString(R.string
                    .ele_mf_subscribe), 11));
        }
        // If dependency checks removed every item, the button is hidden; otherwise the pop-up gets
        // the list with this fragment as its item-click listener.
        if (itemList.isEmpty()) {
            mMenuIV.setVisibility(View.GONE);
        } else {
            mMenuIV.setVisibility(View.VISIBLE);
            if (mMenuSpinner != null) {
                mMenuSpinner.initCompPop(itemList, this, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int mPos, long id) {
        if(mMenuSpinner != null) {
            // Closing the pop-up also fires the dismiss listener, which hides the mask.
            mMenuSpinner.dismiss();
        }

        List<EleHeaderMenuItem> itemList = mMenuSpinner.getDataList();
        if (itemList != null) {
            // mPos indexes the pop-up's data list, which is the itemList built in
            // initCompMenuSpinner, and the item's type picks the action.
            int menuItem = itemList.get(mPos).getType();
            switch (menuItem) {
                case 5: // 问答
                    // The component page is used when the "emylearn" channel exists and
                    // Config.isMyStudy2 is set; otherwise the legacy helper screen is opened.
                    if (ChannelFactory.isContainChannel("emylearn")&& Config.isMyStudy2) {
                        CmpLaunchUtil.goQaPage(getActivity());
                    } else{
                        OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
                        if (helper != null) {
                            helper.startQaActivity(getActivity());
                        }
                    }
                    break;
                case 6: // 下载
                    if (ChannelFactory.isContainChannel("emylearn")&& Config.isMyStudy2) {
                        CmpLaunchUtil.goDownloadPage(getActivity());
                    } else {
                        OldElearningIChannelHelper mHelper2 = ChannelFactory.getOldElearningChannelHelper();
                        if (mHelper2 != null) {
                            mHelper2.startDownloadActivity(getActivity(), UCManagerUtil.getUserId());
                        }
                    }
                    break;
                case 8: // FAQ
                    CmpLaunchUtil.goFaqPage(getActivity());
                    break;
                case 4: // 搜索
                    // With isMyStudy2, keyword search opens in the "echannel" scope when channels
                    // are migrated and in "erecommend" otherwise; without it, the legacy search
                    // screen is used.
                    if (Config.isMyStudy2) {
                        if (migrationTag == CHANNEL_MIGRATION) {
                            //向cmp跳转
                            EleKeywordSearchActivity.start(getActivity(), "echannel");
                        } else {
                            //向cmp跳转
                            EleKeywordSearchActivity.start(getActivity(), "erecommend");
                        }
                    } else {
                        OldElearningIChannelHelper mHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (mHelper != null) {
                            mHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String
                                    .valueOf(Config.getProjectId()));
                        }
                        break;
                    }
                    break;
                case 9: // 收藏
                    MyCollectionListActivity.launch(getActivity());
                    break;
                case 10: // 我的
                    CmpLaunchUtil.goMyStudyMine(getActivity());
                    break;
                case 11: // 订阅
                    CmpLaunchUtil.goSubscribe(getActivity());
                    // Opening the subscribe page clears its dot, and the header dot too unless
                    // another item still shows one.
                    hideSubribeDot();
                    break;
                case 12: // 我的兴趣
                    CmpLaunchUtil.goMyInterest(getActivity());
                    break;
            }
        }

    }

    private void hideSubribeDot() {
        // Clears the dot on the subscribe item and records whether any other item still shows a
        // dot. For example, subscribe and qa both dotted leaves hasSubscribe at 1, so the header
        // dot stays; only subscribe dotted gives 0, and the header dot is hidden.
        int hasSubscribe = 0;
        if (mMenuSpinner != null) {
            List<EleHeaderMenuItem> list = mMenuSpinner.getDataList();
            if (list != null) {
                for (EleHeaderMenuItem item : list) {
                    if (item.getType() == 11) {
                        item.setShowDot(false);
                        continue;
                    }
                    if (item.isShowDot()) {
                        hasSubscribe |= 1;
                    }
                }
            }
            mMenuSpinner.notifyDataSetChanged();
            if (hasSubscribe == 0 ){
                hideMenuDot();
            }
        }
    }

    private void showSubribeDot() {
        // Sets the dot on every subscribe item; the header dot is shown only if such an item
        // exists. With no subscribe item in the menu, nothing becomes visible.
        int hasSubscribe = 0;
        if (mMenuSpinner != null) {
            List<EleHeaderMenuItem> list = mMenuSpinner.getDataList();
            if (list != null) {
                for (EleHeaderMenuItem item : list) {
                    if (item.getType() == 11) {
                        item.setShowDot(true);
                        hasSubscribe |= 1;
                    }
                }
            }
            mMenuSpinner.notifyDataSetChanged();
            if (hasSubscribe == 1){
                showMenuDot();
            }
        }
    }

    /**
     * 请求用户校验
     */
    private void requestUserCheck() {
        // Needs a logged-in user and a project id. It runs once per distinct user id, and both the
        // result and any error are ignored.
        if (UCManagerUtil.isUserLogin()) {
            String userId = UCManagerUtil.getUserId();
            final long projectId = Config.getProjectId();
            if ((mUserId == null || !mUserId.equals(userId)) && projectId != 0) {
                mUserId = userId;
                bind(BaseManager.getOldApi().userCheck(projectId,4))
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
            }
        }
    }

    /**
     * 获取项目key信息并解析出项目id
     */
    private void requestUcOrganizations() {
        // getProjectInfo reads the key synchronously when subscribed.
        bind(getProjectInfo())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showStaticTip(R.string.ele_get_ucorganizations_fail);
                    }

                    @Override
                    public void onNext(String projectInfo) {
                        // Parses the key into Config first, then retries initShow only if a
                        // project id resulted. This cannot loop: initShow comes back here only
                        // while the id is still 0, and this path only calls it when the id is
                        // non-zero.
                        analysisKey(projectInfo);
                        if (Config.getProjectId() != 0) {
                            initShow();
                        } else {
                            showStaticTip(R.string.ele_get_ucorganizations_fail);
                        }
                    }
                });
    }

    //解析从模块间通讯接口获取到的key参数
    private void analysisKey(String key) {
        // Expects "projectId:clientId:appKey". For example, "100:7:k" sets project 100, client 7
        // and key "k"; empty numeric parts become 0, and a key with fewer than three parts leaves
        // Config unchanged.
        String[] projInfo = key.split(":");
        if (projInfo != null && projInfo.length >= 3) {
            Config.sProjectId = TextUtils.isEmpty(projInfo[0]) ? 0 : Long.valueOf(projInfo[0]);
            Config.sClientId = TextUtils.isEmpty(projInfo[1]) ? 0 : Long.valueOf(projInfo[1]);
            Config.sAppKey = projInfo[2];
        }
    }

    /**
     * @return 获取模块间通讯接口获取 appkey
     */
    private Observable<String> getProjectInfo() {
        // defer reads the key when the observable is subscribed, not when getProjectInfo is
        // called.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    private void requestKey() {
        // isRequestKeying is shared with refreshKey, so only one key sync runs at a time; a call
        // made while one is in flight is dropped, not queued.
        if (!isRequestKeying) {
            isRequestKeying = true;
            Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    // Runs on an io thread: re-syncs the remote key, then reports whether a key is
                    // now available.
                    ElearningConfigs.reRemoteKeySync();
                    return Observable.just(ElearningConfigs.hasForceKey());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The flag is reset in both the success and error callbacks, so a
                            // failure does not block later retries.
                            isRequestKeying = false;
                            if (aBoolean) {
                                //获取key成功
                                showMainResult();
                            } else {
                                showStaticTip(R.string.ele_listview_loadfail);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isRequestKeying = false;
                            showStaticTip(R.string.ele_listview_loadfail);
                        }
                    });
        }
    }

    /**
     * 重新设置过最新Key（需要待key同步后执行）
     *
     * @param newKey 完整的key值，如无需要传null
     */
    private void refreshKey(final String newKey) {
        if (!isRequestKeying) {
            isRequestKeying = true;
            Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    // With no new key, the key is synced from remote (used for role changes);
                    // otherwise the given key is stored directly.
                    if (TextUtils.isEmpty(newKey)) {
                        ElearningConfigs.reRemoteKeySync();
                    } else {
                        ElearningConfigs.setProjectKey(newKey);
                    }
                    return Observable.just(ElearningConfigs.hasForceKey());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            isRequestKeying = false;
                            if (aBoolean) {
                                // Cached tab pages are removed before the reload, so showFragment
                                // creates fresh pages for the new key instead of showing the old
                                // ones.
                                clearSubFragment();
                                showMainResult();
                            } else {
                                showStaticTip(R.string.ele_listview_loadfail);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            isRequestKeying = false;
                            showStaticTip(R.string.ele_listview_loadfail);
                        }
                    });
        }
    }

    private void clearSubFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction was begun above, but with no tabs it is abandoned without a commit.
        if(homeTabList == null || homeTabList.isEmpty()) {
            return;
        }
        for (EleHomeTab tab : homeTabList) {
            // Each tab page is found by its tab string; tabs whose page was never created are
            // skipped.
            Fragment fragment = fragmentManager.findFragmentByTag(tab.getTab());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Committing immediately, even after state is saved, means the next showFragment will not
        // find the removed pages.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void requestAreaInfo() {
    }

    private void showMainResult() {
        // Pushes project data to the legacy helper, then starts the data requests.
        setElearningData();
        showResult();
    }

    private void showLoading() {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求首页展示所需的各项数据
     */
    private void showResult() {
        // The five requests run independently; only requestChannels changes which view is showing.
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    /**
     * Shows the tappable tip with the given message; tapping it retries through the listener set
     * in initListener.
     */
    private void showStaticTip(int resId) {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.VISIBLE);
            tvStaticTip.setText(resId);
        }

    }

    /**
     * isInitShow becomes true after requestChannels shows tab content; isRequestKeying guards
     * against overlapping key syncs.
     */
    private boolean isInitShow;
    private boolean isRequestKeying;

    /**
     * 显示主页界面内容
     *
     * @return 是否成功展示了选中tab的内容
     */
    private boolean showPageContent() {
        // Switches to the main content, then shows the header and the checked tab; the return
        // value reports only whether a tab page was switched to.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (llMain != null) {
            llMain.setVisibility(View.VISIBLE);
        }
        showHeader();
        return showBody();
    }

    private void showHeader() {
        showCompModeHeader();
    }

    private void showCompModeHeader() {
        if (mHeaderRL != null) {
            mHeaderRL.setVisibility(View.VISIBLE);

            // Each time the header is shown, it triggers the "ele_subscription_state" app event
            // with an empty map.
            MapScriptable eventDataScriptable = new MapScriptable<>();
            AppFactory.instance().triggerEvent(getContext(), "ele_subscription_state", eventDataScriptable);
        }

    }

    private boolean showBody() {

        return showTabBody();
    }

    private boolean showTabBody() {
        boolean isShowBodyOk = false;
        if (mRadioGroup != null) {
            // Resolves the checked id through radioButtonMap to the tab stored in the button's
            // tag. Returns false when nothing is checked or the tag is not an EleHomeTab.
            int checkId = mRadioGroup.getCheckedRadioButtonId();

            RadioButton checkRadionButton = radioButtonMap.get(checkId);
            if(checkRadionButton != null) {
                Object tag = checkRadionButton.getTag();

                if (tag != null && tag instanceof EleHomeTab) {
                    switchFragment((EleHomeTab) tag);
                    isShowBodyOk = true;
                }
            }
        }
        return isShowBodyOk;
    }

    /**
     * 添加或显示fragment
     */
    private void showFragment(EleHomeTab tab) {
        FragmentManager fm = getChildFragmentManager();
        // An existing page with this tab's tag is reused; a new one is created and added only when
        // none exists.
        Fragment fragment = fm.findFragmentByTag(tab.getTab());
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(tab);
            // If no page can be created, the method returns without a transaction, but
            // switchFragment still hides the previous page and records this tab.
            if(fragment == null) {
                return;
            }
            ft.add(R.id.ele_mf_fl_study_tab, fragment, tab.getTab());
        }
        // Pages hidden by an earlier switch are shown again instead of being recreated.
        if (fragment != null && fragment.isHidden()) {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so the page is attached before the previous tab is hidden.
        fm.executePendingTransactions();

        // Analytics are sent each time the all-courses or my-study tab is shown; other tabs send
        // nothing.
        switch (tab.getTab()) {
            case ALLSTUDY_FRAGMENT_TAG:
                EleAnalyticsUtils.eventShowAllStudyFragment(getContext());
                break;
            case MYSTUDY_FRAGMENT_TAG:
                EleAnalyticsUtils.eventShowMyStudyFragment(getContext());
                break;
            case FORCESTUDY_FRAGMENT_TAG:
                break;
            default:
        }
    }

    private Fragment createFragment(EleHomeTab tab) {
        Fragment fragment = null;
        // A tab string not among these four gets no page, so that tab shows an empty body.
        switch (tab.getTab()) {
            case ALLSTUDY_FRAGMENT_TAG:
                fragment = getStudyTabFragment();
                break;
            case FORCESTUDY_FRAGMENT_TAG:
                fragment = getForceStudyFragment(tab);
                break;
            case MYSTUDY_FRAGMENT_TAG:
                fragment = getStudyMineFragment(tab);
                break;
            case NEWSTUDYTASK_FRAGMENT_TAG:
                fragment = getNewStudyTaskFragment(tab);
                break;
            default:
                break;
        }
        return fragment;
    }

    public Fragment getStudyTabFragment() {
        Fragment fragment;
        // Migrated projects use the React channel page; all others use EleSubTabFragment.
        if (migrationTag == CHANNEL_MIGRATION) {
            final String fragTag = "react://com.nd.sdp.component.ele-channel/index";
            fragment = ReactContainerFragment.getReactFragment(getContext(), fragTag);
        } else {
            fragment = new EleSubTabFragment();
        }
        return fragment;
    }

    public Fragment getForceStudyFragment(EleHomeTab tab) {
        Fragment fragment = null;

        //全员学习，以渠道方式展示
        if (Config.isForceStudy2) {
            IChannelHelper iChannelHelper = ChannelFactory.getChannel(tab.getTabType());

            if (iChannelHelper != null&&iChannelHelper instanceof IELComponent) {
                fragment = ((IELComponent) iChannelHelper).getChannelPage(tab.getTabType(),tab.getTabParam());
            }
            if (fragment == null && ChannelFactory.isContainChannel("eforcelearn")) {
                IChannelHelper nForceHelper = ChannelFactory.getChannel("eforcelearn");
                fragment = nForceHelper.getChannelFragment("eforcelearn");
            }
        }

        //1：如果新版本，上面方法能获取渠道，直接展示渠道
        //2：否则  用老的模块展示
        if (fragment == null) {
            OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
            if (helper != null) {
                fragment = helper.getChannelFragment("forcestudy");
            }
        }

        return fragment;
    }

    public Fragment getNewStudyTaskFragment(EleHomeTab tab) {

        // Tries the channel page for the tab's type, then the legacy fragment for the same type.
        IChannelHelper iChannelHelper = ChannelFactory.getChannel(tab.getTabType());
        Fragment fragment = null;
        if (iChannelHelper != null&&iChannelHelper instanceof IELComponent) {
            fragment = ((IELComponent) iChannelHelper).getChannelPage(tab.getTabType(),tab.getTabParam());
        }

        if (fragment == null ) {
            OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
            if (helper != null) {
                fragment = helper.getChannelFragment(tab.getTabType());
            }
        }

        return fragment;
    }

    public Fragment getStudyMineFragment(EleHomeTab tab) {
        Fragment fragment = null;

        // Same chain as the force-study tab, with the "emylearn" channel and the legacy "mystudy"
        // fragment.
        if (Config.isMyStudy2 ) {
            IChannelHelper ichannelHelper = ChannelFactory.getChannel(tab.getTabType());
            if (ichannelHelper != null && ichannelHelper instanceof IELComponent) {
                fragment = ((IELComponent) ichannelHelper).getChannelPage(tab.getTabType(), tab.getTabParam());
            }
            if (fragment == null && ChannelFactory.isContainChannel("emylearn")) {
                IChannelHelper channelHelper = ChannelFactory.getChannel("emylearn");
                fragment = channelHelper.getChannelFragment("emylearn");
            }
        }
        if (fragment == null) {
            OldElearningIChannelHelper helper = ChannelFactory.getOldElearningChannelHelper();
            if (helper != null) {
                fragment = helper.getChannelFragment("mystudy");
            }
        }

        return fragment;
    }


    private void switchFragment(EleHomeTab tab) {
        // Shows the new page before hiding the old one. Re-selecting the same tab hides nothing,
        // and the tag is recorded even if no page was created.
        showFragment(tab);
        if(lastShowFragmentTag != null && !lastShowFragmentTag.contentEquals(tab.getTab())) {
            hideFragment(lastShowFragmentTag);
        }
        lastShowFragmentTag = tab.getTab();
    }

    private void hideFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Only a visible fragment is hidden, and the transaction runs at once.
        if (fragment != null &&!fragment.isHidden()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * Hides the dim mask shown when the menu pop-up opened.
     */
    private class MenuSpinnerDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            if(mMenuMaskView != null){
                mMenuMaskView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created in initListener and attached to mMenuSpinner.
     */
    MenuSpinnerDismissListener mMenuSpinnerDismissListener;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Handles both user taps and check() calls made in code.
        onCompRadioButtonCheckChange(checkId);
    }

    private void onCompRadioButtonCheckChange(int checkId) {

        RadioButton checkRadioButton = radioButtonMap.get(checkId);
        EleHomeTab tab = (EleHomeTab) checkRadioButton.getTag();
        // The all-courses tab is always shown without a login check.
        if (checkId == studyAllButtonId && checkRadioButton!= null) {
            switchFragment(tab);
            return;
        }

        // Other tabs need the login check, which receives the activity's fragment manager. If it
        // fails, the all-courses tab is checked instead, which re-enters this method and switches
        // to it. Without that tab, the new button stays checked while the old page stays visible.
        if (CourseLoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
            switchFragment(tab);
        } else if (studyAllButtonId != -1) {
            mRadioGroup.check(studyAllButtonId);
        }
    }

    private SharedPreferenceUtil getSharedPreferenceUtil() {
        // Created on first use with the application context.
        if(mSharedPreferenceUtil == null) {
            mSharedPreferenceUtil = new SharedPreferenceUtil(AppContextUtils.getContext());
        }
        return mSharedPreferenceUtil;
    }
}
