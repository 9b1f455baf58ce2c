/*
 * Hosts the course study screen: it checks an action rule for the course, then builds the tabbed
 * pager, starts the expander and subscribes to course-info and catalog streams from the data
 * manager. Startup runs afterCreate, then requestActionRule (falling back to queryActionRule),
 * then resolvePlatformActionRule, then successInitActionRule. Only that last step creates
 * mCourseStudyExpander and the tab adapter that most later callbacks use. Course updates switch
 * between single-resource mode and tabbed mode, which changes the app bar's scroll behaviour and
 * which tabs are shown. Resource open, close and download requests arrive as bus events, and other
 * modules reach the screen through MethodBridge exported methods. SharedPreferences hold the last
 * played resource and a tab-dot flag, both keyed by user id plus course id, plus one non-WiFi
 * playback flag.
 */
package com.nd.hy.android.platform.course.core.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.platform.course.core.model.PlayResParam;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CourseStudyActivity extends BaseToolbarActivity implements OnPlatformDataListener, ICourseStudyPolicy, StudyEvents, AppBarManager {

    public final static String STUDY_TAB_ITEMS = "studyTabItems";
    public final static String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    public final static String COURSE_ID = "courseId";
    public final static String COURSE_INFO = "courseInfo";

    /**
     * SharedPreferences file names: the last played resource uuid, the non-WiFi playback switch,
     * and whether the tab dot has already been seen.
     */
    public final static String SP_STUDY_RECORD = "hy_cs_study_record";
    public final static String SP_ENABLE_NON_WIFI = "hy_cs_study_play_video_non_wifi";
    public static final String SP_HAS_SHOW_EXAM_DOT = "has_show_exam_dot";

    private static final String PLATFORM_CATALOG = "platformCatalog";
    public static final String EXTRA_NON_WIFI = "play_video_non_wifi";

    private static final String TAG = CourseStudyActivity.class.getSimpleName();

    /**
     * Emits ActivityEvent.DESTROY from onDestroy; nothing else is pushed into it here.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    @Inject
    IUserRecordPolicy mUserRecordPolicy;
    @Inject ICourseStudyPolicy mCourseStudyPolicy;

    /**
     * Shared by showTabsDelayed for the delayed tab reveal; onDestroy clears all of its pending
     * callbacks so none run after the screen is gone.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts true, so the first course update for a non-single-resource course takes the
     * switch-to-tabbed branch in onCourseUpdate.
     */
    boolean mIsSingleResMode = true;
    boolean mHasBindCatalogs;

    /**
     * Set on the first single-resource course update so catalogs are bound and requested only once
     * per activity instance.
     */
    boolean mHasCatalogInit = false;
    boolean mHasCatalogRecordInit = false;
    /**
     * The restore key equals PLATFORM_CATALOG. The catalog is replaced on every onCatalogUpdate
     * and is searched by getPlatformResource when an opened resource has no type.
     */
    @Restore("platformCatalog") PlatformCatalog mRootCatalog;
    //data
    @Restore(COURSE_INFO) PlatformCourseInfo mCourseInfo;
    @Restore(COURSE_ID) String mCourseId;
    @Restore(COURSE_STUDY_CONFIGURATION) CourseStudyConfiguration mConfiguration;
    /**
     * The full ordered list of tabs passed in by the caller. The adapter may show only part of it,
     * and showTabFragment re-inserts hidden entries from here in their original order.
     */
    List<StudyTabItem> mStudyTabItems;

    //player
    CoursePlayerLauncher mCoursePlayerLauncher;
    CourseStudyExpander mCourseStudyExpander;
    /**
     * Set true at the end of successInitActionRule; from then on every onStart re-binds course
     * info.
     */
    boolean mReCreate = false;
    /**
     * Set when the user selects the tab whose fragment class is showDotFragment; onDestroy then
     * stores the "dot seen" flag.
     */
    boolean hasShowTabDot = false;
    Class showDotFragment;
    //beauty
    CoordinatorLayout mMainContent;
    FrameLayout mFlMain;
    ImageView mCourseImage;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    Toolbar mToolbar;
    TabLayout mTabs;
    View mTabsLine;
    View mPlayerBackground;
    AppBarLayout mAppBar;
    /**
     * The collapsing toolbar's original scroll flags, captured once in initFields so
     * setAppBarLayoutShrinkable(true) can restore them after they were zeroed.
     */
    int mAppBarScrollFlags;
    TextView mError;
    ProgressBar mPbLoading;
    ViewPager mViewpager;
    StudyTabPagerAdapter mTabPagerAdapter;
    ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Reads the global non-WiFi playback switch; defaults to false when it was never saved.
     * onBaseCreate copies it into the configuration.
     */
    private boolean isEnabledStudyNonWifi() {
        return getSharedPreferences(SP_ENABLE_NON_WIFI, MODE_PRIVATE)
                .getBoolean(EXTRA_NON_WIFI, false);
    }

    /**
     * Persists the switch synchronously with commit; onPause writes the configuration's current
     * value back here.
     */
    private void setEnableStudyOnNonWifi(boolean isEnable) {
        getSharedPreferences(SP_ENABLE_NON_WIFI, MODE_PRIVATE)
                .edit()
                .putBoolean(EXTRA_NON_WIFI, isEnable)
                .commit();
    }

    /**
     * Shared launcher. A zero flags value adds no intent flags, so the activity starts with the
     * context's default launch behaviour.
     */
    private static void launch(@NonNull Context context, @NonNull Bundle data, int flags) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(data);

        if (flags != 0) {
            intent.addFlags(flags);
        }

        context.startActivity(intent);
    }

    /**
     * Launch by course id only. The tab list is written only when non-empty, so an empty list
     * leaves mStudyTabItems null and setStudyTabs builds no pager.
     */
    public static void launch(@NonNull Context context, @NonNull String courseId, @NonNull CourseStudyConfiguration configuration, @NonNull ArrayList<StudyTabItem> studyTabItems) {

        Bundle data = new Bundle();
        data.putSerializable(COURSE_ID, courseId);
        data.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);

        if (!studyTabItems.isEmpty()) {
            data.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }

        // The conditional yields getIntentFlags() in both cases: a non-zero value is used as is
        // and zero stays zero.
        int flags = configuration.getIntentFlags() != 0 ? configuration.getIntentFlags() : 0;
        launch(context, data, flags);
    }

    /**
     * Launch with a full course info object instead of an id. requestCourseInfo and
     * requestActionRule later fill mCourseId from it when the id is empty.
     */
    public static void launch(@NonNull Context context, @NonNull PlatformCourseInfo courseInfo, @NonNull CourseStudyConfiguration configuration, @NonNull ArrayList<StudyTabItem> studyTabItems) {

        Bundle data = new Bundle();
        data.putSerializable(COURSE_INFO, courseInfo);
        data.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);

        if (!studyTabItems.isEmpty()) {
            data.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }

        int flags = configuration.getIntentFlags() != 0 ? configuration.getIntentFlags() : 0;
        launch(context, data, flags);
    }

    /**
     * Called from the bindCatalogs subscription. It stores the catalog first, so listeners of the
     * AfterRefreshCatalog event and the expander both see the new tree through getPlatformCatalog.
     */
    @Override
    public void onCatalogUpdate(PlatformCatalog rootCatalog) {
        this.mRootCatalog = rootCatalog;
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCatalog");
        mCourseStudyExpander.onCatalogUpdate(mRootCatalog);
    }

    /**
     * A true result from the expander means it has handled the error itself.
     */
    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCatalogError(throwable);
    }

    @Override
    public void onCatalogError(Throwable throwable) {
        // Only unhandled errors get the default toast with the throwable's message, followed by
        // the expander's error callback.
        if (!onBeforeCatalogError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCatalogError(throwable);
        }
    }

    /**
     * Exported so other modules can trigger a catalog reload. The emitted catalog is only logged
     * here, because new catalogs reach onCatalogUpdate through the bindCatalogs subscription; only
     * errors are routed from this call.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalogs(){
        Log.d(TAG, "requestCatalogs hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {

            // lastOrDefault(null) reduces the stream to its final value, or null if it completes
            // empty, so the success callback runs once.
            getDataManager().getRootCatalog(mCourseId)
                    .compose(applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformCatalog>() {
                        @Override
                        public void call(PlatformCatalog catalog) {
                            Log.d(TAG, "requestCatalogs catch new PlatformCatalog");
                            if (null == catalog) {
                                Log.e(TAG, "catch new PlatformCatalog is null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "requestCatalogs ", throwable);
                            onCatalogError(throwable);
                        }
                    });
        } else {
            Log.e(TAG, "hasDataProvider() = false");
        }
    }

    /**
     * Same contract as onBeforeCatalogError: a true result from the expander suppresses the
     * default toast and the forwarded error.
     */
    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCourseError(throwable);
    }

    @Override
    public void onCourseError(Throwable throwable) {
        if (!onBeforeCourseError(throwable)) {
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            mCourseStudyExpander.onCourseError(throwable);
        }
    }

    /**
     * Receives each course info from bindCourseInfo. It decides the display mode and keeps the app
     * bar, tabs, title, cover and catalog binding consistent with it. Example: on a first update
     * with isSingleResource false while mIsSingleResMode is true, the mode becomes tabbed, the app
     * bar becomes collapsible and the content tab is shown again.
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        this.mCourseInfo = courseInfo;
        final boolean isSingleResource = mCourseInfo.isSingleResource();

        // Switching into single-resource mode pins the app bar expanded, since a player in the
        // header must stay visible.
        if (isSingleResource && !mIsSingleResMode) {
            mIsSingleResMode = true;
            setAppBarLayoutShrinkable(false);
            setDefaultTabItem();
        } else if (!isSingleResource && mIsSingleResMode) {
            mIsSingleResMode = false;
            setAppBarLayoutShrinkable(true);
            // The adapter exists only after setStudyTabs ran with a non-null tab list.
            // StudyContentFragment is re-shown here because setStudyTabs filters it out when
            // single-resource support is enabled.
            if (mTabPagerAdapter != null) {
                showTabFragment(StudyContentFragment.class, null);
                setDefaultTabItem();
            }
        } else {
            Log.d(TAG, "mIsSingleResMode is not changed");
        }

        // In single-resource mode the title is left empty, as set by setActionBar, and is set only
        // in tabbed mode.
        if (!isSingleResourceMode()) {
            setTitle();
        }

        // Catalogs are needed in single-resource mode; the flag keeps bindCatalogs and
        // requestCatalogs from running again on later updates.
        if (isSingleResource && !mHasCatalogInit) {
            mHasCatalogInit = true;
            bindCatalogs();
            requestCatalogs();
        }

        setCover();
        // The event is posted after mCourseInfo is stored, so receivers calling GetCourseInfo
        // through the bridge get the new value.
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCourseInfo");
        mCourseStudyExpander.onCourseUpdate(mCourseInfo);
    }

    @Override
    public void setCatalogVisibleFlag(int visibleFlag) {
        mCourseStudyPolicy.setCatalogVisibleFlag(visibleFlag);
    }

    /**
     * Left empty on purpose: the inner policy receives the fragment manager in createPolicy
     * instead.
     */
    @Override
    public void setFragmentManager(FragmentManager fm) {

    }

    @Override
    public int getItemLayoutId(ItemType itemType) {
        return mCourseStudyPolicy.getItemLayoutId(itemType);
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View itemView, ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(itemView, itemType);
    }

    /**
     * Space left below the app bar, e.g. a 1920 px decor view minus a 576 px app bar gives 1344
     * px. Both views must already be laid out, or the heights are zero.
     */
    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        return getWindow().getDecorView().getHeight() - mAppBar.getHeight();
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource platformResource) {
        return mCourseStudyPolicy.isSupportOpenResource(platformResource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, platformResource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_study;
    }

    /**
     * Tab items are saved so that initFields can read them back from the restored bundle after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mStudyTabItems) {
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }
        // Overwrites the support library's saved fragment state with null, so fragments are not
        // restored from this bundle when the activity is recreated and the pager builds fresh
        // pages.
        outState.putParcelable("android:support:fragments",null);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // The configuration comes from the launch extras; when it is absent, neither the non-WiFi
        // flag nor the custom theme is applied.
        if (null != mConfiguration) {
            // The persisted non-WiFi choice overrides whatever the caller put in the
            // configuration; onPause writes it back.
            mConfiguration.setEnableStudyOnNonWifi(isEnabledStudyNonWifi());
            // A style id of zero means the default theme is kept.
            if (mConfiguration.getStudyActivityStyle() != 0) {
                setTheme(mConfiguration.getStudyActivityStyle());
            }
        }
    }


    /**
     * Registers exported methods before any data request, then starts the action-rule check with a
     * one-time fallback allowed.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Log.e("Course", "afterCreate, isReady = " + AppContextUtil.isReady());
        MethodBridge.registerAnnotatedClass(this);
        initFields(savedInstanceState);
        requestActionRule(true);
    }

    /**
     * Order matters here. Injection must come first so createPolicy sees any injected policy, and
     * the scroll flags are read before anything zeroes them.
     */
    private void initFields(Bundle savedInstanceState) {
        CourseStudyComponent.Instance.get().inject(this);
        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
        mTabs = findViewFromId(R.id.tab_course_study);
        mTabsLine = findViewFromId(R.id.tab_course_line);

        mAppBar = findViewFromId(R.id.abl_course_study);
        mViewpager = findViewFromId(R.id.vp_course_study);

        mMainContent = findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = findViewFromId(R.id.ctb_course_study);
        // Saved before any call to setAppBarLayoutShrinkable(false) can clear the flags, so the
        // collapsible behaviour can be restored later.
        mAppBarScrollFlags = ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).getScrollFlags();

        mCourseImage = findViewFromId(R.id.sdv_cover);
        mPlayerBackground = findViewFromId(R.id.player_background);
        mFlMain = findViewFromId(R.id.ele_cs_fl_main);
        mPbLoading = findViewFromId(R.id.ele_cs_pb_loading);
        mError = findViewFromId(R.id.ele_csc_error);
        // The error view acts as a retry button. Passing false skips the queryActionRule fallback,
        // so a second failure goes straight back to the error view.
        mError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                requestActionRule(false);
            }
        });

        createPolicy();

        Bundle data = getExData(savedInstanceState);
        if (data != null && data.containsKey(STUDY_TAB_ITEMS)) {
            // The list comes from either the saved state or the launch extras, depending on what
            // getExData returns for this bundle.
            mStudyTabItems = (List<StudyTabItem>) Parcels.unwrap(data.getParcelable(STUDY_TAB_ITEMS));
        }

        // The cover is loaded here only when course info already arrived with the launch extras;
        // otherwise onCourseUpdate loads it.
        setHeaderSize();
        setCover();
    }

    /**
     * Keeps an injected policy when one exists and falls back to SimpleCourseStudyPolicy
     * otherwise. Either way it hands over the support fragment manager.
     */
    private void createPolicy() {
        if (null == mCourseStudyPolicy) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    /**
     * On the first start mReCreate is still false and course info is bound by
     * successInitActionRule. After that, each restart binds course info again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mReCreate) {
            bindCourseInfo();
        }
    }

    /**
     * While a player is running it consumes the back press, for example to leave full screen or
     * close the player, instead of finishing the screen.
     */
    @Override
    public void onBackPressed() {
        if (mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Registers the exported methods again and pushes the current user's task filter and document
     * type to DownloadHelper. The injected record policy may be null, and then nothing is pushed.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        MethodBridge.registerAnnotatedClass(this);

        if (mUserRecordPolicy != null) {
            Log.d("StudyContent", "setTaskFilter = " + mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
    }

    /**
     * Persists the configuration's non-WiFi choice each time the screen is paused, so a change
     * made during playback survives the process.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mConfiguration != null) {
            setEnableStudyOnNonWifi(mConfiguration.isEnableStudyOnNonWifi());
        }
    }

    /**
     * Releases what this screen set up: pending tab reveals, the Glide load into the cover, and
     * the pager listener. It also stores the dot-seen flag under userId + courseId when the dotted
     * tab was visited.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (hasShowTabDot) {
            getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, MODE_PRIVATE)
                    .edit()
                    .putBoolean(mUserRecordPolicy.getUserId() + mCourseId, true)
                    .commit();
        }
        if (mCourseImage != null) {
            Glide.clear(mCourseImage);
        }
        if (mViewpager != null && mOnPageChangeListener != null) {
            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        // Signals DESTROY to subscribers of the lifecycle subject before the bridge registration
        // is removed.
        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * Sets the same title on the action bar and on the collapsing layout. The detail analytics
     * call is sent only the first time a title is set.
     */
    private void setTitle() {
        if (mCourseInfo != null) {
            String title = mCourseInfo.getTitle();
            getSupportActionBar().setTitle(title);
            mCollapsingToolbarLayout.setTitle(title);

            if (!isAnalytics) {
                isAnalytics = true;
                CourseCoreAnalyticsUtil.ele2CourseDetail(mCourseInfo.getCourseId(), title);
            }
        }
    }

    @Restore private boolean isAnalytics;

    /**
     * A custom back icon of -1 means the icon comes from the theme attribute, with a bundled
     * drawable as fallback; 0 shows no home icon.
     */
    private void setActionBar() {
        int drawableId = mConfiguration.getCustomBackIcon();
        if (drawableId == -1) {
            // The obtained TypedArray is recycled right after reading, as its API requires.
            TypedArray a = getTheme().obtainStyledAttributes(new int[]{ R.attr.ele_cs_course_study_ic_back });
            drawableId = a.getResourceId(0, R.drawable.ele_cs_ic_course_study_back);
            a.recycle();
        }
        if (drawableId != 0) {//非则可以手动制定不需要显示图标
            getSupportActionBar().setHomeAsUpIndicator(drawableId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        // The title starts empty and is filled later by setTitle, only when the screen is not in
        // single-resource mode.
        getSupportActionBar().setTitle("");
        mCollapsingToolbarLayout.setTitle("");
    }

    /**
     * isDestroyed exists only from API 17, so older devices skip the check. Glide refuses to start
     * a load for a destroyed activity.
     */
    private void setCover() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
            if (null != mCourseImage && null != mCourseInfo) {
                Glide.with(this).load(mCourseInfo.getImageUrl()).into(mCourseImage);
            }
        }
    }

    /**
     * Sizes the header to the screen width, with a configured height or a 15:8 ratio by default;
     * e.g. a width of 1080 px gives 1080 * 8 / 15 = 576 px.
     */
    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕显示参数
        layoutParams.width = dm.widthPixels;
        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            layoutParams.height = layoutParams.width * 8 / 15;
        }
        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    private void setActionBar(ActionBar actionBar) {

        View view = new View(this);
        ActionBar.LayoutParams layoutParams
                = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_15dp);
        actionBar.setCustomView(view, layoutParams);
    }
    /**
     * Does nothing while the app bar is pinned, i.e. when its scroll flags are zero in
     * single-resource mode.
     */
    @Override
    public void expandAppBar() {
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(true, true);
        }
    }

    @Override
    public void collapseAppBar() {
        if (isAppBarLayoutShrinkable()) {
            mAppBar.setExpanded(false, true);
        }
    }

    /**
     * Zero scroll flags mean the collapsing toolbar does not react to scrolling, so it cannot
     * shrink.
     */
    private boolean isAppBarLayoutShrinkable() {
        return ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).getScrollFlags() != 0;
    }

    /**
     * When pinning, the bar is expanded before the flags are cleared, so it cannot stay stuck in a
     * collapsed state.
     */
    private void setAppBarLayoutShrinkable(boolean shrinkable) {
        if (shrinkable) {
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).setScrollFlags(mAppBarScrollFlags);
        } else {
            mAppBar.setExpanded(true);
            ((AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams()).setScrollFlags(0);
        }
    }

    /**
     * Builds the pager from mStudyTabItems and does nothing when the list is null. The tab strip
     * is revealed after 1300 ms, and the default tab and page listener are set up.
     */
    private void setStudyTabs() {

        if (null != mStudyTabItems) {
            //初始化默认的固定tab
            mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
            // With single-resource support on, the adapter starts with only the auto-shown tabs
            // other than StudyContentFragment. The full list keeps every entry so showTabFragment
            // can insert them later.
            if (mConfiguration.isEnableSingleResource()) {
                //单资源课程 选择过滤掉整合模式
                List<StudyTabItem> tmpList = new ArrayList<>();
                for (StudyTabItem item : mStudyTabItems) {
                    if (item.isAutoShow() && item.getFragmentClazz() != StudyContentFragment.class) {
                        tmpList.add(item);
                    }
                }
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), tmpList);
            } else {
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mStudyTabItems);
            }

            mViewpager.setAdapter(mTabPagerAdapter);
            if (mTabs != null) {
                mTabs.setupWithViewPager(mViewpager);
                // Tabs stay hidden until the delay ends; showTabsDelayed does nothing if they are
                // already visible.
                showTabsDelayed(1300);
            }

            setDefaultTabItem();

            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Course info may still be missing when the first page is selected, and then
                    // the analytics event is skipped.
                    if(mCourseInfo != null) {
                        CourseCoreAnalyticsUtil.ele2CourseTabSwith(mTabPagerAdapter.getPageTitle(position).toString(), mCourseId, mCourseInfo.getTitle());
                    }

                    StudyTabItem studyTabItem = mTabPagerAdapter.getTabItems().get(position);
                    // Selecting the tab that showed a dot marks the dot as seen; onDestroy
                    // persists that.
                    if (studyTabItem.getFragmentClazz().equals(showDotFragment)) {
                        hasShowTabDot = true;
                    }
                    mCourseStudyExpander.onStudyTabChanged(studyTabItem);
                    mViewpager.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };


            mViewpager.addOnPageChangeListener(mOnPageChangeListener);
        }

    }

    /**
     * Requires setStudyTabs to have created the adapter; the pager's current index selects from
     * the adapter's visible list, not from mStudyTabItems.
     */
    public StudyTabItem getCurrentTabItem() {
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    /**
     * Only positive ids are matched. If several visible tabs share the id, the last one wins
     * because the loop does not stop at the first match.
     */
    private void setDefaultTabItem() {
        //设置默认选中的fragment
        if (mConfiguration.getDefaultSelectedTabId() > 0 && !mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int index = 0; index < mTabPagerAdapter.getTabItems().size(); index++) {

                if (mConfiguration.getDefaultSelectedTabId() == mTabPagerAdapter.getTabItems().get(index).getId()) {
                    mViewpager.setCurrentItem(index);
                }
            }
        }
    }

    /**
     * Clears every pending callback on the shared handler first, so only the latest reveal request
     * remains. The visibility is checked again when the runnable runs, because tabs may have been
     * shown meanwhile.
     */
    private void showTabsDelayed(long timeOutMillis) {
        if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
                        mTabs.setVisibility(View.VISIBLE);
                        mTabsLine.setVisibility(View.VISIBLE);
                    }
                }
            }, timeOutMillis);
        }
    }

    /**
     * A null data manager makes every request in this class a no-op, except requestActionRule,
     * which shows the error view.
     */
    private boolean hasDataProvider() {
        return getDataManager() != null;
    }

    /**
     * Subscribes to the data manager's course-info stream. Each non-null value goes to
     * onCourseUpdate; null values are only logged, and errors go to onCourseError.
     */
    private void bindCourseInfo() {
        if (hasDataProvider()) {

            Observable<PlatformCourseInfo> courseInfoObservable = getDataManager().bindCourseInfo(mCourseId);
            if (null != courseInfoObservable) {
                courseInfoObservable.compose(applyIoSchedulers())
                        .subscribe(new Action1<PlatformCourseInfo>() {
                            @Override
                            public void call(PlatformCourseInfo courseInfo) {
                                Log.i(TAG, "bindCourseInfo catch new CourseInfo");
                                if (null == courseInfo) {
                                    Log.i(TAG, "bindCourseInfo CourseInfo is null");
                                } else {
                                    onCourseUpdate(courseInfo);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "bindCourseInfo error", throwable);
                                onCourseError(throwable);
                            }
                        });
            }
        }
    }
    /**
     * Exported so other modules can trigger a reload. The fetched value is only logged; updates
     * reach onCourseUpdate through the bindCourseInfo subscription.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestCourseInfo() {
        Log.d(TAG, "requestCourseInfo hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            // Launching with course info instead of an id leaves mCourseId empty, so the id is
            // taken from the info object before the request.
            if (TextUtils.isEmpty(mCourseId) && null != mCourseInfo) {
                mCourseId = mCourseInfo.getCourseId();
            }
            getDataManager().getCourseInfo(mCourseId)
                    .compose(applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformCourseInfo>() {
                        @Override
                        public void call(PlatformCourseInfo platformCourseInfo) {
                            Log.d(TAG, "requestCourseInfo catch new CourseInfo");
                            if (null == platformCourseInfo) {
                                Log.e(TAG, "catch new CourseInfo is null");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "requestCourseInfo error", throwable);
                            onCourseError(throwable);
                        }
                    });
        }
    }

    /**
     * Subscribes to the root catalog stream; every emitted catalog, null included, is passed to
     * onCatalogUpdate.
     */
    private void bindCatalogs() {
        if (!mHasBindCatalogs && hasDataProvider()) {

            Observable<PlatformCatalog> catalogObservable = getDataManager().bindRootCatalog(mCourseId);

            if (null != catalogObservable) {
                catalogObservable.compose(applyIoSchedulers())
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog catalog) {
                                Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                onCatalogUpdate(catalog);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "bindCatalogs ", throwable);
                                onCatalogError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * Handlers below clear the sticky events with their own name before acting on the payload.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.PlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(final boolean isFullScreen) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.PlayerFullScreenChanged");
        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnCloseResource")
    private void closeResource(final PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnCloseResource");
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResource")
    private void openResource(final PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResource");
        openResource(resource, -1);
    }

    /**
     * Acts only when the event targets this course; an event for another course is neither
     * consumed nor cleared here.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation")
    private void openResourceWithLocation(PlatformResourceWithLocation resourceWithLocation) {
        if (mCourseId.equals(resourceWithLocation.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResourceWithLocation");
            openResource(resourceWithLocation.getPlatformResource(), resourceWithLocation.getLocation());
        }
    }

    /**
     * A location of -1 means no start position. If the same resource is already opening, a real
     * location becomes a SeekTo event and -1 does nothing. Otherwise the resource goes to the
     * panorama path, the built-in player, or the policy's fallback opener, in that order.
     */
    private void openResource(PlatformResource resource, final long location) {
        resource.setLocation(location);

        if (!mCoursePlayerLauncher.isResourceOpening(resource)) {
            // Events may carry a resource without a type. The matching resource is then taken from
            // the catalog by uuid, and if none is found the typeless resource goes on as it is.
            if (resource.getType() == null) {
                PlatformResource catalogResource = getPlatformResource(mRootCatalog, resource.getUuid());
                if (catalogResource != null) {
                    resource = catalogResource;
                } else {
                    Log.w(TAG, "open resource(" + resource.getUuid() + ") with empty type!");
                }
            }

            // Here a true result from the expander means the open may go ahead; false cancels it
            // silently.
            if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
                EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
                ResourceType resourceType = resource.getType();
                // 如果360播放
                if (resourceType == ResourceType.PANORAMA) {
                    playPanoramaResource(resource, resourceType);
                } else if (mCourseStudyPolicy.isSupportOpenResource(resource)
                        && mCoursePlayerLauncher.isSupport(resource.getType())) {
                    CourseCoreAnalyticsUtil.ele2CoursePlay(resource.getResourceId(), resource.getTitle(), String.valueOf(resource.getOriginalType()));
                    //记录播放动作
                    saveStudyRecord(resource);
                    mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);
                    CoursePlayerLauncher.ConfigBuilder configBuilder = new CoursePlayerLauncher.ConfigBuilder()
                            .setContainerId(R.id.player_container)
                            .setPlatformCourseInfo(mCourseInfo)
                            .setPlatformResource(resource)
                            .setMiniSize(mCollapsingToolbarLayout.getWidth(), mCollapsingToolbarLayout.getHeight())
                            .setFullScreen(mConfiguration.getFullScreenType())
                            .setScaleType(mConfiguration.getScaleTypePlayer())
                            .setUserId(mUserRecordPolicy.getUserId())
                            .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                            .setExercisePlayer(mConfiguration.getExercisePlayer());

                    // Only video and document types get a plugin path; other supported types use
                    // the launcher's default.
                    if (resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO) {
                        configBuilder.setPluginPath(mConfiguration.getVideoPluginPath());
                    } else if (resource.getType() == ResourceType.DOCUMENT || resource.getType() == ResourceType.NDR_DOCUMENT) {
                        configBuilder.setPluginPath(mConfiguration.getReaderPluginPath());
                    }

                    if (location == -1) {
                        mCoursePlayerLauncher.start(configBuilder.build());
                    } else {
                        mCoursePlayerLauncher.start(configBuilder.build(), location);
                    }
                } else {
                    // A running player is stopped before an unsupported resource is handed to the
                    // policy, so two resources are not active at once.
                    if (mCoursePlayerLauncher.isRunning()) {
                        mCoursePlayerLauncher.stop();
                    }

                    CoursePlayerLauncher.Config config = new CoursePlayerLauncher.Config();
                    config.setPlatformResource(resource);
                    mCoursePlayerLauncher.setUnSupportResourceConfig(config);
                    // A true result means the policy opened the resource and the expander is told;
                    // false shows the unknown-player toast.
                    if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
                    } else {
                        Toast.makeText(this, getString(R.string.ele_cs_unknown_resource_player), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (location != -1) {
            EventBus.postEvent("com.nd.hy.android.platform.course.SeekTo", new OpenResourceInfo(mCourseId, resource.getResourceId(), location));
        }
    }

    /**
     * Downloads go ahead only when the expander's pre-check returns true, and they use the current
     * course info.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnDownloadResource")
    private void downloadResource(final PlatformResource resource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnDownloadResource");
        if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {
            DownloadHelper.download(mCourseInfo, resource, null);
        }
    }

    /***
     * 播放360资源
     */
    private void playPanoramaResource(PlatformResource resource, ResourceType resourceType) {
        // Panorama content plays only from a finished local download. Without a task, or with a
        // task that has no resources, a toast asks the user to download first.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType, resource.getUuid());
        if (null == downloadTask) {
            //资源尚未下载，请转入下载页面
            Toast.makeText(this, getString(R.string.ele_cs_res_download_first), Toast.LENGTH_LONG).show();
        } else {
            PlayResParam playResParam = new PlayResParam();
            List<DownloadResource> downloadResources = downloadTask.getResources();
            if (null != downloadResources && !downloadResources.isEmpty()) {
                playResParam.path = downloadResources.get(0).getLocalPath();
                playResParam.name = resource.getTitle();

                // The first downloaded file's extra data sets the media type: panorama_photo gives
                // 1 and panorama_video gives 2. Any other value keeps PlayResParam's default.
                switch (downloadResources.get(0).getExtraData()) {
                    case "panorama_photo":
                        playResParam.mediaType = 1;
                        break;
                    case "panorama_video":
                        playResParam.mediaType = 2;
                        break;
                }

                // The player is opened through a component page link whose play_params is the JSON
                // of playResParam.
                String param = String.format("cmp://com.nd.sdp.component.el-main-player/play?play_type=vr360&play_params=%s",
                        new Gson().toJson(playResParam));
                AppFactory.instance().goPage(this, param);
            } else {
                //资源尚未下载，请转入下载页面
                Toast.makeText(this, getString(R.string.ele_cs_res_download_first), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 通过mRootCatalog来找PlatformResource对象
     */
    private PlatformResource getPlatformResource(PlatformCatalog catalog, String uuid) {
        // Depth-first search: a catalog's own resources are checked before its children, and the
        // first uuid match wins. Returns null for a null catalog or when nothing matches.
        if (catalog == null) {
            return null;
        }

        if (catalog.getResources() != null && !catalog.getResources().isEmpty()) {
            for (PlatformResource item : catalog.getResources()) {
                if (uuid.equals(item.getUuid())) {
                    return item;
                }
            }
        }

        if (catalog.getChildren() != null && !catalog.getChildren().isEmpty()) {
            for (PlatformCatalog item : catalog.getChildren()) {
                PlatformResource resource = getPlatformResource(item, uuid);
                if (resource != null) {
                    return resource;
                }
            }
        }

        return null;
    }

    /**
     * Exported getters give other modules the latest course info, catalog and expander; each may
     * be null before its data arrives or before successInitActionRule runs.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        return mRootCatalog;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.getCourseStudyExpander")
    private CourseStudyExpander getCourseStudyExpander() {
        return mCourseStudyExpander;
    }


    /**
     * The three helpers below switch between content, error and loading states, leaving exactly
     * one of the three views visible.
     */
    private void showMain() {
        mPbLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mFlMain.setVisibility(View.VISIBLE);
    }

    private void showError() {
        mFlMain.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mFlMain.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the configuration allows single-resource mode and the current course is a
     * single resource.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    private boolean isSingleResourceMode() {
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }


    /**
     * Makes a hidden tab visible again by placing it where it sits in mStudyTabItems, relative to
     * the visible tabs. Example: full list [A,B,C,D], visible [A,C], target B. At i=1 the scan
     * skips A, finds B before reaching C, and inserts it at position 1, giving [A,B,C]. If the
     * target lies after the last visible tab, it is appended instead.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.ShowTabFragment")
    private synchronized void showTabFragment(Class<? extends Fragment> tabFragmentClazz, Bundle bundle) {
        List<StudyTabItem> list = mTabPagerAdapter.getTabItems();

        // 已经存在需要显示的Fragment
        for (int index = 0; index < list.size(); index++) {
            // A tab that is already visible stops the method, so repeated calls add no duplicates.
            if (list.get(index).getFragmentClazz().equals(tabFragmentClazz)) {
                return;
            }
        }

        // 显示指定的Fragment
        // 当前隐藏的Fragment列表中是否存在指定的Fragment
        // 存在，则将指定的Fragment添加到指定的位置
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            // index is shared across outer iterations, so the scan through the full list only ever
            // moves forward; it stops without advancing on the item that matches the current
            // visible tab.
            for (; index < mStudyTabItems.size(); ) {
                if (list.get(i).getId() == mStudyTabItems.get(index).getId()) {
                    //找到了
                    break;
                } else {
                    if (tabFragmentClazz.equals(mStudyTabItems.get(index).getFragmentClazz())) {
                        list.add(i, mStudyTabItems.get(index));

                        // Given arguments are merged into existing ones, so keys from earlier
                        // calls are kept unless overwritten.
                        if (bundle != null) {
                            if (list.get(i).getArguments() == null) {
                                list.get(i).setArguments(bundle);
                            } else {
                                list.get(i).getArguments().putAll(bundle);
                            }
                        }

                        // Inserting at or before the current page shifts it right by one, so the
                        // selected index is adjusted to keep the same tab selected.
                        notifyPagerChanged(mViewpager.getCurrentItem() < i ? mViewpager.getCurrentItem() : mViewpager.getCurrentItem() + 1);
                        return;
                    }
                    index++;
                }
            }
        }

        // 不存在，则将指定的Fragment添加到最后一个位置
        while (index < mStudyTabItems.size()) {
            if (tabFragmentClazz.equals(mStudyTabItems.get(index).getFragmentClazz())) {
                list.add(mStudyTabItems.get(index));

                if (bundle != null) {
                    if (list.get(list.size() - 1).getArguments() == null) {
                        list.get(list.size() - 1).setArguments(bundle);
                    } else {
                        list.get(list.size() - 1).getArguments().putAll(bundle);
                    }
                }

                notifyPagerChanged(mViewpager.getCurrentItem());
                return;
            }
            index++;
        }
        // Reached when the class is in neither list; nothing changes.
        Log.e(TAG, "tabFragmentClazz does not find tab item: " + tabFragmentClazz);
    }

    /**
     * Removes the first visible tab with the given class and rebuilds the strip. The loop breaks
     * right after removal because continuing a for-each over a list that was just modified throws
     * ConcurrentModificationException.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.HideTabFragment")
    private synchronized void hideTabFragment(Class<? extends Fragment> tabFragmentClazz) {
        List<StudyTabItem> list = mTabPagerAdapter.getTabItems();
        for (StudyTabItem item : list) {
            if (tabFragmentClazz.equals(item.getFragmentClazz())) {
                list.remove(item);
                notifyPagerChanged(mViewpager.getCurrentItem());
                break;
            }
        }
    }

    /**
     * Counts from 1 to 99 are shown as they are, larger ones get the 99+ text and no count shows the
     * title alone. The dot shows until a flag stored under userId + courseId is true.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.refreshTabCount")
    private synchronized void refreshTabCount(Class<? extends Fragment> tabFragmentClazz, int i) {
        List<StudyTabItem> list = mTabPagerAdapter.getTabItems();
        int y = list.size();
        // Every visible tab with the given class is updated; the tab strip index matches the
        // adapter index because notifyPagerChanged builds tabs in adapter order.
        for (int index = 0; index < y; index++) {
            if (tabFragmentClazz.equals(list.get(index).getFragmentClazz())) {
                TabLayout.Tab item = mTabs.getTabAt(index);
                if (item != null) {
                    View convertView = item.getCustomView();
                    if (convertView != null) {
                        TextView titleView = (TextView) convertView.findViewById(R.id.ele_cs_tab_name);
                        ImageView dotView = (ImageView) convertView.findViewById(R.id.ele_cs_tab_dot);
                        // Only tabs built with the custom layout, holding both a title and a dot
                        // view, are updated.
                        if (dotView != null && titleView != null) {

                            if (i > 0 && i <= 99) {
                                titleView.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(index), getString(R.string.ele_cs_tab_count, String.valueOf(i))));
                            } else if (i > 99) {
                                // 当数量大于99
                                titleView.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(index), getString(R.string.ele_cs_tab_count, "99+")));
                            } else {
                                titleView.setText(mTabPagerAdapter.getPageTitle(index));
                            }


                            //如果没有显示过红点
                            SharedPreferences showTabDotPreferences = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, MODE_PRIVATE);
                            // This local variable reads the stored flag and hides the field of the
                            // same name, which this method does not change.
                            boolean hasShowTabDot = showTabDotPreferences.getBoolean(mUserRecordPolicy.getUserId() + mCourseId, false);

                            if (!hasShowTabDot) {
                                // Remembers which tab shows the dot, so selecting it in the page
                                // listener marks the dot as seen.
                                showDotFragment = tabFragmentClazz;
                                dotView.setVisibility(View.VISIBLE);
                            } else {
                                dotView.setVisibility(View.GONE);
                            }


                        }
                    }
                }

            }
        }
    }

    /**
     * Re-setting the adapter makes the pager rebuild its pages from the changed list. The tab
     * strip is then rebuilt by hand with custom views, the tab at currentIndex is selected, and
     * the strip is revealed after 260 ms if hidden.
     */
    private void notifyPagerChanged(int currentIndex) {
        mViewpager.setAdapter(mTabPagerAdapter);
        int index = 0;
        mTabs.removeAllTabs();
        int count = mTabPagerAdapter.getCount();
        for (; index < count; index++) {
            CharSequence text = mTabPagerAdapter.getPageTitle(index);
            TabLayout.Tab tab = mTabs.newTab();
            tab.setText(text);
            // Each tab gets a fresh custom view from the adapter, whose title view is filled with
            // the page title; refreshTabCount later looks up that title view and its dot view.
            View convertView = mTabPagerAdapter.getTabView();
            TextView titleView = (TextView) convertView.findViewById(R.id.ele_cs_tab_name);
            titleView.setText(text);
            if (convertView != null) {
                tab.setCustomView(convertView);
            }
            mTabs.addTab(tab, index == currentIndex);
        }
        showTabsDelayed(260);
    }

    /**
     * The player being running is treated as the study state.
     */
    public boolean isStudyState() {
        return mCoursePlayerLauncher.isRunning();
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop")
    private void onCoursePlayerLauncerStop() {
        if (mCoursePlayerLauncher != null) {
            mCoursePlayerLauncher.stop();
        }
    }

    /**
     * Exported for record refreshes. Both the catalog update and the expander notice are skipped
     * while a player is running.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.OnRefreshStudyRecord")
    private void updateStudyRecord(PlatformResource catalogResource, boolean isCreate) {
        if (!isStudyState()) {
            notifyCatalogStudyRecord(catalogResource, isCreate);
            mCourseStudyExpander.onRecordResource(catalogResource);
        }
    }

    /**
     * Forwards the uuid to the exported catalog-record method by name; a null resource or empty
     * uuid is ignored.
     */
    private void notifyCatalogStudyRecord(PlatformResource platformResource, boolean isCreate) {
        if (null != platformResource) {
            String uuid = platformResource.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                MethodBridge.call("com.nd.hy.android.platform.course.updateCatalogStudyRecord", uuid, isCreate);
            }
        }
    }

    /**
     * One uuid per user and course, overwritten by each new play.
     */
    private void saveStudyRecord(PlatformResource resource) {
        getSharedPreferences(SP_STUDY_RECORD, MODE_PRIVATE)
                .edit()
                .putString(mUserRecordPolicy.getUserId() + mCourseId, resource.getUuid())
                .commit();
    }

    /**
     * Sends the exit analytics event and closes the screen; returning false tells the framework no
     * further up-navigation is needed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        CourseCoreAnalyticsUtil.ele2CourseExit();
        finish();
        return false;
    }

    /**
     * The custom transition must be applied right after finish so it is used for this exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ele_cs_anim_course_study_enter, R.anim.ele_cs_anim_course_study_exit);
    }
    /**
     * A true result opens the main content. Otherwise a redirect opens its link or shows the error
     * view when there are no params, and a prompt shows its message. Any other code, or a redirect
     * with an empty link, leaves the views unchanged.
     */
    private void resolvePlatformActionRule(PlatformActionRule platformActionRule) {
        if (platformActionRule.getResult()) {
            successInitActionRule();
        } else {
            //获取不到课程，加提示
            PlatformActionRule.CourseAction action = platformActionRule.getAction();
            if (null != action) {
                switch (action.getCode()) {
                    case "redirect":
                        PlatformActionRule.CourseAction.Params params = action.getParams();
                        if (null != params) {
                            String cmpLink = params.getCmpLink();
                            if (null != cmpLink && cmpLink.length() > 0) {
                                AppFactory.instance().goPage(this, cmpLink);
                                // After a redirect or prompt, the screen closes unless the custom
                                // back icon is 0.
                                if (mConfiguration.getCustomBackIcon() != 0) {
                                    finish();
                                }
                            }
                        } else {
                            showError();
                        }
                        break;
                    case "prompt":
                        // The application context is used for the toast, so it can still show if
                        // this activity finishes right after.
                        Context context = AppContextUtil.getContext();
                        if (context != null) {
                            Toast.makeText(context, action.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (mConfiguration.getCustomBackIcon() != 0) {
                            finish();
                        }

                        break;
                }
            } else {
                showError();
            }
        }
    }

    /**
     * Order matters. The expander must exist before setStudyTabs, because the page listener and
     * course callbacks call it. bindCourseInfo subscribes before requestCourseInfo triggers a
     * fetch, so the result can reach onCourseUpdate.
     */
    private void successInitActionRule() {
        showMain();
        setActionBar();
        mCourseStudyExpander = CourseStudyExpander.start(this, mConfiguration, R.id.fr_expand_entry, R.id.fr_expand_dialog, mCourseInfo);
        setStudyTabs();
        bindCourseInfo();
        requestCourseInfo();

        // With single-resource support the header starts pinned; otherwise the title is set from
        // launch-time course info, if present.
        if (mConfiguration.isEnableSingleResource()) {
            setAppBarLayoutShrinkable(false);
        } else {
            setTitle();
        }

        mReCreate = true;
    }

    /**
     * With once true, a null rule or an error falls back to queryActionRule once; with false, used
     * by the retry click, either shows the error view. A missing data manager always shows the
     * error view.
     */
    private void requestActionRule(boolean once) {

        if (hasDataProvider()) {
            if (TextUtils.isEmpty(mCourseId) && null != mCourseInfo) {
                mCourseId = mCourseInfo.getCourseId();
            }
            getDataManager().requestActionRule(mCourseId)
                    .compose(applyIoSchedulers())
                    .lastOrDefault(null)
                    .subscribe(new Action1<PlatformActionRule>() {
                        @Override
                        public void call(PlatformActionRule platformActionRule) {
                            if (null != platformActionRule) {
                                CourseStudyActivity.this.resolvePlatformActionRule(platformActionRule);

                            } else {
                                if (once) {
                                    queryActionRule();
                                } else {
                                    CourseStudyActivity.this.showError();
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (once) {
                                queryActionRule();
                            } else {
                                CourseStudyActivity.this.showError();
                            }
                        }
                    });
        } else {
            CourseStudyActivity.this.showError();
        }

    }

    /**
     * Second source for the action rule. A null result or any error ends in the error view, whose
     * click retries through requestActionRule(false).
     */
    private void queryActionRule() {
        getDataManager().queryActionRule(mCourseId)
                .compose(applyIoSchedulers())
                .lastOrDefault(null)
                .subscribe(new Action1<PlatformActionRule>() {
                    @Override
                    public void call(PlatformActionRule platformActionRule) {
                        if (null != platformActionRule) {
                            CourseStudyActivity.this.resolvePlatformActionRule(platformActionRule);
                        } else {
                            CourseStudyActivity.this.showError();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CourseStudyActivity.this.showError();
                    }
                });
    }

}
