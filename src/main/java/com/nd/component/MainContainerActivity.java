/*
 * Hosts the app's bottom-tab home screen: each tab's page runs as an embedded child activity whose
 * window is placed in a content container above a generated tab bar. In onCreate, tabs are read
 * for a page id, one clickable item is built per tab, a starting tab is chosen, and
 * startTargetActivity swaps in that tab's child window. Badge changes can come in from other
 * threads through onChange; a main-thread Handler turns them into red tip views drawn by
 * setTipBackground and getBgBitmap. Tab views, badge views and drag listeners are kept in
 * index-aligned lists and in maps keyed by page name and PageUri. resetTags and onDestroy
 * unregister the badge listeners before those collections are cleared.
 */
package com.nd.component;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.draggabletip.GooViewListener;
import com.nd.android.exception.ExcLevel;
import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.utils.ContainerInfo;
import com.nd.component.utils.LocalActivityManagerHelper;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.businessInterface.IMaincomInjectInterface;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeExtendListener;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 Activity首页容器，负责主页各tab页面的协调
 */
public class MainContainerActivity extends ActivityGroup implements View.OnClickListener, IContainInterface, IMaincomInjectInterface , IBadgetChangeExtendListener {

    private static final String TAG = "MainContainerActivity";

    /**
     * Message what-code for posting the new-tab count from the start-up thread to the main-thread
     * handler, which turns it into an event.
     */
    private static final int SEND_NEW_TAB_COUNT = 1000; //发送新增tab数事件


    /**
     * Holds the decor view of the tab page currently shown; startTargetActivity empties it and
     * adds the new child window on every switch.
     */
    private LinearLayout mContainer; // 内容界面的容器
    /**
     * Tab bar row; each inflated tab item is added here at its own index, so child i matches
     * mTabItemInfoList entry i.
     */
    private LinearLayout mfootContainer;

    /**
     * Message what-code for badge updates; onChange posts it from any thread and handleMessage
     * applies it on the main thread.
     */
    private static final int BADGE_CHANGE = 41734; //角标变化消息
    /**
     * Used in dp as the tallest a badge tip may be while the tab bar has not been measured yet
     * (measured height 0).
     */
    private static final int DEFAULT_TAB_BAR_HEIGHT = 52;
    /**
     * Icon size in dp; initComponentValue converts it to pixels and rounds.
     */
    private static final int DEFAULT_ICON_SIZE = 30;
    private static final float FINE_TUNE_ICON_SIZE = 0.5f;
    /**
     * Dot radius in dp; the default dot is 10 dp square, so a 5 dp circle centred at (radius,
     * radius) fills it exactly.
     */
    private static final int DEFAULT_SMALL_RADIUS = 5;
    private static final int DEFAULT_LARGE_RADIUS = 9;
    private static final int DEFAULT_ROUNDED_RECTANGLE_OFFSET = 7;
    /**
     * Touch travel in pixels below which lifting a finger from a badge tip counts as a tap on its
     * tab rather than a drag.
     */
    private static final int DEFAULT_SHIFT_LIMIT = 10;

    /**
     * Badge background shapes picked in setTipBackground from the message length and drawn by
     * getBgBitmap.
     */
    private static final int FLAG_SMALL_CIRCLE = 0;
    private static final int FLAG_LARGE_CIRCLE = 1;
    private static final int FLAG_ROUNDED_RECTANGLE = 2;
    /**
     * Base added to each loop index when tagging tab views, so a view's tag equals its index in
     * mTabItemInfoList.
     */
    private static final int INDEX_0 = 0;

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentIndex; onCreate reads it back to
     * restore the selected tab.
     */
    public static final String PARAM_INDEX = "index";

    //保存当前TAB按钮图标与标签的颜色
    private int mPressColor;
    /**
     * When non-null, used for unselected tab text; applyExternalProperties sets it to null
     * whenever it switches to the plain mNormalColor.
     */
    private ColorStateList mNormalColorStateList;
    /**
     * Plain unselected text colour, used only while mNormalColorStateList is null.
     */
    private int mNormalColor;

    //tab栏背景颜色
    private int mTabBgColor;

    //切换后是否不实际跳转到一级标签页
    private boolean mNotSwitchTab;

    //容器信息
    static final ContainerInfo sContainerInfo;
    static {
        // Static description of this container: its class, the page name "main", and the
        // SubMainContainerActivity class as its sub-class.
        sContainerInfo = ContainerInfo.newInstance();
        sContainerInfo.className = MainContainerActivity.class.getName();
        sContainerInfo.pageName = "main";
        sContainerInfo.subClassName = SubMainContainerActivity.class.getName();
    }

    //记录当前点击的标签
    private int mCurrentIndex = 0;

    //标签属性记录集合
    private List<TabItemInfo> mTabItemInfoList = new ArrayList<TabItemInfo>();

    //tab的字view
    private List<TextView> mTabTextViewList = new ArrayList<TextView>();
    /**
     * Index-aligned with mTabTextViewList and mTabItemInfoList; initOrResetFootView reads entry i
     * of all three together.
     */
    private List<ImageView> mTabImageViewList = new ArrayList<ImageView>();

    /**
     * Badge tip view of each tab keyed by the page name of its URL; if two tabs share a page name,
     * the later put wins.
     */
    private Map<String, TextView> msgCountMap = new HashMap<String, TextView>();
    /**
     * Badge tip view of each tab keyed by its full PageUri, so a badge change that carries a
     * PageUri can find its exact tab.
     */
    private Map<PageUri, TextView> msgCountPageUriMap = new HashMap<PageUri, TextView>();
    /**
     * Caches one drag listener per tab PageUri so that repeated badge updates reset the existing
     * listener instead of building another.
     */
    private Map<PageUri, GooViewListener> msgCountGooViewListenerMap = new HashMap<PageUri, GooViewListener>();

    /**
     * Id of the component whose badges are also listened to under the page name "not", separate
     * from the per-tab badges.
     */
    private String mComPonentId = null; //入口组件id，用于监听角标
    /**
     * Page URL of the tab last opened; goTabPage uses it to skip repeat jumps and resetTags uses
     * it to restore the selection.
     */
    private String mLastTagUri = ""; // 监听同个tab连续点击

    //TAB标签的宽度
    private int mTabItemWidth;

    /**
     * Set only on the onCreate branch that goes on past the login check; onDestroy unregisters
     * mReceiver through it.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    private AsyncTask mUpdateAsyncTask;

    /**
     * Gates every analytics event sent on create, resume and pause; nothing in this class sets it
     * to false.
     */
    private boolean mIsUseDataAnalytics = true;//是否使用数据统计

    /**
     * Page id sent with the onPageStart and onPageEnd analytics events; it is the runtime simple
     * class name, so a subclass reports its own name.
     */
    private String pageName = getClass().getSimpleName();//数据统计页面ID

    //返回键回调处理
    private ICallForKeyCodeBack mCallKeyBack;

    /**
     * Makes sure only the first startTargetActivity call records the time taken to start a tab.
     */
    private boolean haveRecord = false; // 标识是否记录过activity打开时间

    /**
     * Key used to look up the tab set; defaults to "tab" and is then normalised by
     * getOptimizePageId before any tab lookup.
     */
    private String mPageId = null; //用来解析标签

    /**
     * Time taken to start the first tab; onResume subtracts it from the total start-up time it
     * reports.
     */
    private long firstTabInitTime = 0; //第一个Tab加载过程中耗时

    private long onCreateBeginTime = 0; //onCreate开始时间

    /**
     * Non-zero only between onCreate and the first onResume, so the resume timing is reported once
     * per creation.
     */
    long onCreateEndTime = 0; //onCreate结束时间

    /**
     * Collects timing figures as strings; onResume uploads them together as one warning-level
     * report.
     */
    private Map<String, Object> mTimeCostMap = new HashMap<String, Object>();

    /**
     * Index of the tab whose child activity was shown before the current switch; its requested
     * orientation is saved under this key.
     */
    int lastIndex = 0; //标识上一次点击的标签页面，默认是0

    /**
     * Requested orientation of each tab's child activity, keyed by tab index, captured when
     * leaving a tab or pausing and applied when the tab is shown again.
     */
    private Map<Integer, Integer> activityOrientationMap = new HashMap<Integer, Integer>();//记录Activity横竖屏状态

    //皮肤对象
    private Skin mSkin;

    /**
     * Builds the whole screen in order: layout, tab list, tab views, starting index, login check,
     * then resources, receivers and timing. initailizeTabItem throws when no tab is found, so
     * creation stops there. When getAllowGuestTabIndex returns -1 the user is sent to login and
     * the activity finishes, which skips everything after it, including receiver registration.
     * Each timestamp taken along the way feeds one of the performance records at the end.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin object is made first because applyExternalProperties and setTabItemValue
        // register skinnable views with it.
        mSkin = Skin.create(this);
        onCreateBeginTime = System.currentTimeMillis();
        // The layout must be set before initComponent, which finds the content and tab-bar
        // containers by id.
        setContentView(R.layout.maincomponent_activity_main_container);
        long setContentViewEndTime = System.currentTimeMillis();
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        // Without an intent, mComPonentId stays null and mPageId stays null until
        // getOptimizePageId is applied.
        if (getIntent() != null) {
            mComPonentId = getIntent().getStringExtra("key_maincomponent_id");
            if (mComPonentId == null) {
                // Opened from the launcher, not through the main component's page: its badges still reach the tabs.
                mComPonentId = "com.nd.smartcan.appfactory.demo.main_component";
            }
            // A missing "pageid" extra falls back to the default tab set id "tab".
            mPageId = getIntent().getStringExtra("pageid");

            if (mPageId == null) {
                Logger.i(TAG, "mainContainer 传入的参数 mPageId 是 null，将启用默认的id tab");
                mPageId = "tab";
            }

            Logger.i(TAG, "当前的页面id 是" + mPageId);
        }


        // Normalised before both getNewTabCount and the tab lookup so that both use the same id.
        mPageId = MainComponentUtils.getOptimizePageId(mPageId);

        long beforeGetNewTabCountTime = System.currentTimeMillis();
        MainComponentTagsUtils.getNewTabCount(this, mPageId, MainContainerActivityHelper.isOpenSelf());
        // Index 0 is set provisionally; the restored or configured index replaces it further down.
        setMainItem(INDEX_0); // 设置当前的项目, 进入应用时, 默认选择第一项
        long afterGetNewTabCountTime = System.currentTimeMillis();


        long beforeInitailizeTime = System.currentTimeMillis();
        //初始化组件标签
        initailizeTabItem(this);
        long afterInitailizeTime = System.currentTimeMillis();
        // Tab width is an equal share of the screen, e.g. 1080 px over 4 tabs gives 270 px; badge
        // tips are offset from half of this width.
        mTabItemWidth = getScreenWidth(); //全屏宽度
        if(mTabItemInfoList != null && mTabItemInfoList.size()>0){
        	mTabItemWidth = getScreenWidth() / mTabItemInfoList.size(); //每个tab的宽度，用于tab消息红点的计算
        }

        long beforeInitComponentTime = System.currentTimeMillis();
        //初始化组件
        initComponent();
        long afterInitComponentTime = System.currentTimeMillis();

        // On recreation the saved tab index wins over the configured default tab.
        if (savedInstanceState != null)
            mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
        else{
            /**
             * 打开应用时默认的TAB位置（从0开始）。<br>
             * 大于TAB数时，对TAB数取余数，然后显示余数位置的TAB；小于0时，设置为0
             */
            int mTabIndex = getDefaultTabIndex();
            // The configured default is only adjusted when tabs exist; with none, mCurrentIndex
            // keeps the value set earlier.
            if(mTabItemInfoList != null && mTabItemInfoList.size()>0){
                int mTabNum = mTabItemInfoList.size();
                // Example: a default of 7 with 3 tabs becomes 7 % 3 = 1, the second tab.
                if(mTabIndex > mTabNum){
                    Logger.i(TAG, "打开应用时默认的TAB位置（从0开始）值（"+mTabIndex+"）大于TAB数（"+mTabNum+")");
                    mTabIndex = mTabIndex % mTabNum;
                    Logger.i(TAG, "打开应用时默认的TAB位置（从0开始）值对TAB数取余数(" + mTabIndex + ")");
                }else if(mTabIndex < 0){
                    Logger.i(TAG, "打开应用时默认的TAB位置（从0开始）值（"+0+"）小于0，设置为0");
                    mTabIndex = 0;
                }
                // The chosen index may still be replaced by getAllowGuestTabIndex, which picks an
                // index the guest may open or -1.
                mCurrentIndex = mTabIndex;
            }else{
                Logger.i(TAG, "TAB数为0，不设置打开应用时默认的TAB位置");
            }
        }
        //判断TAB index是否需要登录
        mCurrentIndex = MainComponentUtils.getAllowGuestTabIndex(mCurrentIndex, mTabItemInfoList) ;
        if(mCurrentIndex == -1) { //mCurrentIndex = -1表示默认首页以及标签页都需要登录
            // When no permitted tab exists the user goes to login and this container closes
            // itself.
            ProtocolUtils.goLogin(this, null, true);
            finish();
        }else {
            MainComponentUtils.saveVersionName(getApplicationContext());
            long beforeInitComponentValueTime = System.currentTimeMillis();
            // Loads colours, opens the current tab's page and registers the badge listeners; it
            // needs the views made by initComponent.
            initComponentValue(); //加载组件和资源
            long afterInitComponentValueTime = System.currentTimeMillis();

            // 注册相关的广播
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            //创建IntentFilter
            IntentFilter filter = new IntentFilter();
            // These three actions let other parts of the app close this screen, exit the app, or
            // rebuild the tabs from a broadcast intent.
            filter.addAction("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY");
            filter.addAction("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION");
            filter.addAction("reset.tag.when.change");
            // Receives through LocalBroadcastManager, so only broadcasts sent inside this process
            // reach it.
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY")) {
                        MainContainerActivity.this.finish();
                    } else if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION")) {
                        MainContainerActivity.this.finish();
                        ProtocolUtils.doExitApplication();
                    } else if (intent.getAction().equals(
                            "reset.tag.when.change")) {
                        // The broadcast intent is passed through so its "source_uri" extra can
                        // choose the tab to select after rebuilding.
                        resetTags(intent);
                    }
                }
            };
            // Unregistered in onDestroy; mReceiver is set only here, so the destroy-time check
            // also covers the early-finish path.
            mLocalBroadcastManager.registerReceiver(mReceiver, filter);

            //默认的返回键处理
            mCallKeyBack = new CallForKeyCodeBackIsHomeImp();
            //优先使用MainComManager中设置的返回键处理
            ICallForKeyCodeBack mCallKeyBacbTemp = MainComManager.instance().getCallForKeyCodeBack();
            // A handler set on MainComManager replaces the default CallForKeyCodeBackIsHomeImp;
            // setCallKeyBack can replace it later.
            if (mCallKeyBacbTemp != null) {
                mCallKeyBack = mCallKeyBacbTemp;
            }


            //保存当前mainActivity的上下文环境
            saveContext();

            //是否使用数据统计
            useDataAnalytics();

            // Recorded so that onResume can measure the gap between the end of onCreate and the
            // resume.
            onCreateEndTime = System.currentTimeMillis();

            // Every duration below is a difference between two timestamps taken above, sent as a
            // string in milliseconds.
            mTimeCostMap.put("MainContainerActivity_onCreate", (onCreateEndTime - onCreateBeginTime)+"");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timetab_onCreate", (onCreateEndTime - onCreateBeginTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timebefore_initcomponent", (beforeInitComponentTime - onCreateBeginTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeMainContainer_init_component", (afterInitComponentTime - beforeInitComponentTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timestart_initcomponent_value", (beforeInitComponentValueTime - afterInitComponentTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeend_initcomponent_value", (afterInitComponentValueTime - beforeInitComponentValueTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeonCreateEnd", (onCreateEndTime - afterInitComponentValueTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeDebugSetContentViewCost", (setContentViewEndTime - onCreateBeginTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeDebugNewTabCountCost", (afterGetNewTabCountTime - beforeGetNewTabCountTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeDebugInitTabCost", (afterInitailizeTime - beforeInitailizeTime) + "");
        }
    }

    /**
     * 当前组件根据id索引组件,因此一定要在setContentView后面调用。
     */
    private void initComponent() {
        // Builds one tab item per TabItemInfo and wires it to this activity's click handler.
        // mTabItemInfoList must already be filled and the layout set. The content and tab-bar
        // containers are re-found on every call, since resetTags calls this again after clearing
        // the tab bar.
        int tabItemSize = mTabItemInfoList.size();
        //取得主体内容容器
        mContainer = (LinearLayout) findViewById(R.id.main_frame_layout);

        //取得底部footview容器
        mfootContainer = (LinearLayout) findViewById(R.id.main_foot_layout);


        //初始化主tab
        initMainComponent(AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.demo.main_component"));



	        // Each item gets width 0 and weight 1, so all tabs share the bar width equally
	        // whatever their labels.
	        LayoutInflater mInflater = LayoutInflater.from(this);
	        for (int i = 0; i < tabItemSize; i++) {
	            //设置TAB宽度自适应，满屏
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	            // Inflated with a null parent; the item is attached by addView below using the
	            // weighted layout params.
	            ViewGroup group = (ViewGroup) mInflater.inflate(R.layout.maincomponent_activity_item_layout, null);

	            ImageView iconView = (ImageView) group.findViewById(R.id.main_foot_icon); //tab图片，icon
	            TextView textView = (TextView) group.findViewById(R.id.main_foot_text); //tab标签，文字

	            mTabTextViewList.add(textView);
	            mTabImageViewList.add(iconView);

	            // Every tab gets a badge tip view registered in both lookup maps, so dealWithIcon
	            // can reach it by page name or by PageUri.
	            TextView countMsg = (TextView) group
	                    .findViewById(R.id.main_foot_count_msg); // 顶部消息红点

	            // getCurrentUrl must be non-null here, as both the map key and getPageName depend
	            // on it.
	            PageUri pageUri = mTabItemInfoList.get(i).getCurrentUrl();
	            msgCountPageUriMap.put(pageUri, countMsg );
	            msgCountMap.put(pageUri.getPageName(), countMsg);


	            // onClick reads this tag back as the tab index, so tag and list position must stay
	            // equal.
	            group.setTag(INDEX_0 + i);
	            group.setVisibility(View.VISIBLE);
	            group.setOnClickListener(this);
	            group.setLayoutParams(params);
	            // Inserted at position i, keeping the bar's child order equal to the tab list
	            // order.
	            mfootContainer.addView(group, i);
	        }

    }

    /**
     *初始化本地配置信息
     */
    private void initComponentValue() {
        // 默认的TAB标签字体颜色
        mPressColor = CommonSkinUtils.getColor(this, R.color.bottom_pressed_color);
        // Skin colours are tried first; a 0 colour or null state list falls back to the bundled
        // resources on the next lines.
        mNormalColorStateList = CommonSkinUtils.getColorStateList(this, R.color.maincom_foot_text_color);
        // A skin colour that really is 0 (fully transparent black) is treated as missing and
        // replaced by the resource colour.
        if (mPressColor == 0) mPressColor = this.getResources().getColor(R.color.bottom_pressed_color);
        // applyExternalProperties below may still override these defaults with colours from the
        // main component's properties.
        if (mNormalColorStateList == null) mNormalColorStateList = this.getResources().getColorStateList(R.color.maincom_foot_text_color);

        //初始化从xml文件中获取到的配置值
        applyExternalProperties();

        //TAB标签的Icon尺寸
        mIconSize = (int) ((double) DEFAULT_ICON_SIZE * this.getResources().getDisplayMetrics().density + 0.5f);

        // Opens the selected tab's page; this also sets the pressed or normal look of every tab
        // item through initOrResetFootView.
        startTargetActivity(mCurrentIndex);

        Logger.i(TAG, "==============before 注册监听组件角标");
        // Each tab's current badge is queried and drawn once, then a listener is registered for
        // later changes.
        for(TabItemInfo info : mTabItemInfoList){
            getAndRegiterBadget(info.getCurrentUrl());
        }
        Logger.i(TAG, "==============after 注册监听组件角标");

        // 监听入口组件角标
        LogHandler.i(TAG, "mComPonentId------------- is " + mComPonentId);
        // The listener on mComPonentId's component is registered under the fixed page name "not"
        // and removed under that same name.
        IBadget iBadget = getIBadget(mComPonentId);
        if (iBadget != null) {
            iBadget.registerBadgetChange("not", this);
        }

    }

    /**
     * Gives the child activity of the current tab the first chance at every key event. Framework
     * base activities and IKeyEventInterface pages dispatch it themselves; for any other child,
     * the whole event, not just Back, goes to mCallKeyBack. Only when nothing handled it does the
     * normal activity dispatch run.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isProcess = false;


        // With no current child activity, isProcess stays false and the event goes straight to the
        // default dispatch.
        if (getLocalActivityManager() != null) {
            Activity ac = getLocalActivityManager()
                    .getCurrentActivity();

            if (ac != null) {
                if (ac instanceof CommonBaseCompatActivity) {
                    CommonBaseCompatActivity dac = (CommonBaseCompatActivity) ac;
                    isProcess = dac.ndDispatchKeyEvent(event);
                } else if (ac instanceof IKeyEventInterface) {
                    IKeyEventInterface dacf = (IKeyEventInterface) ac;
                    isProcess = dacf.ndDispatchKeyEvent(event);
                } else {
                    //若返回键回调已处理，则直接返回true
                    isProcess = isCallKeyBack() && mCallKeyBack.callForKeyCodeBack(this, event);
                }
            }
        }

        // Returning true when handled keeps the event from also reaching the framework's default
        // handling.
        if (!isProcess) {
            return super.dispatchKeyEvent(event);
        } else {
            return true;
        }

    }

    /**
     * Reports start-up timing once after creation, reloads the user if needed, and starts two
     * background threads. One thread runs the app update check. The other sends the open-tab and
     * new-tab-count events, starts the H5 and JS resource update checks, sends analytics and marks
     * component start-up as finished.
     */
    @Override
    public void onResume() {
        Logger.i("appPerformance", " begin MainContainerActivity  onResume ");

        //TAB启动时间优化
        if (onCreateEndTime > 0) {
            // Gap between the end of onCreate and the start of the first resume; later resumes
            // skip it because onCreateEndTime is reset below.
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timetab_onResume", (System.currentTimeMillis() - onCreateEndTime) + "");
        }


        long beforeSuperResumeTime = System.currentTimeMillis();
        super.onResume();
        // Times super.onResume, during which the embedded child activities are also resumed.
        if (onCreateEndTime > 0) {
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timeMainContainer_super_onResume_cost", (System.currentTimeMillis() - beforeSuperResumeTime) + "");
        }
        // Cleared so the two resume timings above are reported only once per creation.
        onCreateEndTime = 0;


        //重置数据
        resetUser();


        //在普通线程中检测升级
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // 提高线程的优先级
                Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);


                //检测升级
                Context context = AppFactory.instance().getApplicationContext();
                // Runs on its own thread, whose priority was raised above, so the update check
                // does not hold up the UI thread.
                AppUpdate appUpdate = AppUpdate.instance();
                appUpdate.beginCheckUpdate(context, new DefaultAppUpdateListener(context, false), false, false,MainContainerActivity.class.getName());
            }
        });
        // The thread is not kept; onDestroy does not stop it but calls
        // AppUpdate.instance().destroy().
        t.start();


        // Background-priority thread; work that needs the UI thread goes back through the handler.
        t = new MainContainerActivity.StartUpThread(new Runnable() {
            @Override
            public void run() {

                // Sends the list of tab page URIs, or a null payload when there are none, as the
                // open-tab event.
                sendOpenTabEvent();

                MapScriptable mapScriptable = new MapScriptable();
                try {
                    //触发新增tab数事件
                    int newCount = MainComponentTagsUtils.getNewCountFromMore(MainContainerActivity.this);
                    // Example: a count of 3 gives new_tab_num 3 and show_red_msg true; 0 gives
                    // false.
                    mapScriptable.put("new_tab_num", newCount);
                    mapScriptable.put("show_red_msg", newCount > 0);

                    // Posted to the main-thread handler, which raises the event there; an
                    // exception from the count lookup only logs a warning.
                    Message message = new Message();
                    message.what = SEND_NEW_TAB_COUNT;
                    message.obj = mapScriptable;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Logger.w(TAG, "trigger event for new tab count fail!");
                }

                //检查H5资源包更新
                LightUpdateManager.getInstance().beginCheckUpdate();
                // Only the JS code update interval is set here; the H5 interval comes from
                // initMainComponent.
                JsCodeUpdateManager.getInstance().setCheckUpdateTime(1440); //js更新时间设置为24小时
                JsCodeUpdateManager.getInstance().beginCheckUpdate();

                // Read on the background thread; both events are sent only when analytics is
                // enabled.
                if(mIsUseDataAnalytics) {
                    MainComponentUtils.sentDataAnalyticsEvent(MainContainerActivity.this, "onPageStart", pageName);
                    MainComponentUtils.sentDataAnalyticsEvent(MainContainerActivity.this, "onresume", null);
                }

                //组件初始化完成标示设置为true
                ComponentManager.isInitFinished = true;
            }
        }, "MainContainerActivity.postMsg");
        // The flag ComponentManager.isInitFinished is set on this thread after all the checks
        // above have started.
        t.start();

        // Non-zero only on the first resume after onCreate; the total reported excludes
        // firstTabInitTime.
        if (onCreateBeginTime > 0) {
            // Example: 900 ms since the start of onCreate minus 200 ms for the first tab start
            // gives 700 ms.
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_time_main_container_activity", (System.currentTimeMillis() - onCreateBeginTime - firstTabInitTime) + "");
            DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "startApp", ProtocolUtils.getPerInfo("startApp", "startApp", false, MainComponentUtils.getBeginTimeMills() + ""));
            DataCollection.stopAllMethodTracing();
            mTimeCostMap.put("app_life_time_main_container_activity", (System.currentTimeMillis() - onCreateBeginTime - firstTabInitTime)+"");
            // All collected timings go out together as one warning-level exception report with
            // code 1000.
            ExceptionUtils.uploadException(
                    "maincomponentgradle", 1000, null, ExcLevel.WARN, null, mTimeCostMap);

            // Cleared so that later resumes do not report start-up time again.
            onCreateBeginTime = 0;
        }

        Logger.i("appPerformance", " end MainContainerActivity  onResume ");

    }

    /**
     * Thread that lowers its own priority to background before running the given task, so its
     * start-up work yields to the UI thread.
     */
    static class StartUpThread extends Thread {
        public StartUpThread(final Runnable runnable, String tag) {
            super(new Runnable() {
                @Override
                public void run() {
                    // The priority is set inside run, so it applies to this new thread rather than
                    // to the thread that created it.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    runnable.run();
                }
            }, tag);
        }
    }

    /**
     * Loads the stored user from the database when the account client has no current user in
     * memory, so tabs shown after resume can see a user.
     */
    private void resetUser() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            //直接从数据库中读取用户信息
            UCManager.getInstance().initCurrentUserFromDBIfExisted();
        }
    }

    /**
     * 保存当前mainActivity的上下文环境
     */
    private void saveContext() {
        // Hands this activity to the main component so other code can reach the running container;
        // destroyContext undoes it in onDestroy.
        MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if (component != null) {
            component.saveContext(this);
            LogHandler.i(TAG, "save MainContainerActivity context");
        }
    }

    /**
     * Sends the "openActivityDurationTrack" event with false when analytics is enabled.
     */
    private void useDataAnalytics() {
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(this, "openActivityDurationTrack", false);
        }
    }

    // 触发打开Tab事件
    private void sendOpenTabEvent() {
        // Collects the PageUri of each tab through MainContainerActivityHelper for the open-tab
        // event payload.
        List<PageUri> pageUriList = MainContainerActivityHelper.getPageUriList(mTabItemInfoList);
        MapScriptable mapScriptable = null;
        // An empty or null list leaves the payload null, but the event is still triggered.
        if (pageUriList != null && !pageUriList.isEmpty()) {
            mapScriptable = new MapScriptable();
            mapScriptable.put("key_event_send_open_tab_activity_param_pageuri", pageUriList);
        }
        AppFactory.instance().triggerEvent(this, "event_send_open_tab_activity", mapScriptable);
    }

    /**
     * Sizes and places a tab's badge tip and gives it a drawn background. With status.IsWork() the
     * size, margin, colour and font come from the badge status; otherwise they follow from the
     * message. Height is capped at the tab bar height, using the measured bar or 52 dp before
     * layout. Returns at once for a null status.
     */
    private void setTipBackground(TextView tipView, BadgetStatus status) {
        if (status == null) return;

        // The untrimmed message decides the shape below; the trimmed message decides the size.
        String message = status.getMessage();

        // Starts from the tip view's current text size in dp; both branches then pass it through
        // dealWithFontSize.
        float fontSize = Tools.pxToDip(this, tipView.getTextSize());
        float width;
        float height;
        float marginTop;
        // Default background colour; only the configured branch replaces it with the status
        // colour.
        int color = getResources().getColor(R.color.skin_maincomponent_tab_tip_bg);

        {

            int maxHeight;
            // getMeasuredHeight is 0 before the first layout pass, hence the dp fallback.
            if(mfootContainer.getMeasuredHeight() > 0) {
                maxHeight = mfootContainer.getMeasuredHeight();
            } else {
                maxHeight = Tools.dipToPx(this, DEFAULT_TAB_BAR_HEIGHT);
            }
            // Configured branch: all sizes from the status are dp values converted to pixels here.
            if (status.IsWork()) {
                //按照配置规则处理
                width = Tools.dipToPx(this, status.getBgOvalWidth());
                height = Tools.dipToPx(this, status.getBgOvalHeight());
                marginTop = Tools.dipToPx(this, status.getBgMarginTop());
                float marginRight = Tools.dipToPx(this, status.getBgMarginRight());
                color = status.getBgColor();
                fontSize = status.getTextSize();

                fontSize = MainContainerActivityHelper.dealWithFontSize(fontSize);

                // Keeps the tip from being taller than the tab bar.
                if (height > maxHeight) {
                    height = maxHeight;
                }

            } else {
                //按照默认规则处理
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

                // The adjusted font size is also the one applied to the view after the branches.
                fontSize = MainContainerActivityHelper.dealWithFontSize(fontSize);
                p.setTextSize(Tools.dipToPx(this, fontSize));

                // A blank message gives a 10 dp square dot.
                if (message == null || message.trim().length() <= 0) {
                    height = Tools.dipToPx(this, 10f);
                    width = height;
                } else {
                    // Text gets a fixed 18 dp height and width of text plus 10 dp, never below 18
                    // dp; e.g. "5" stays 18 dp wide, a long number grows wider.
                    height = Tools.dipToPx(this, 18f);
                    float textWidth = p.measureText(message.trim()) + Tools.dipToPx(this, 10f);
                    width = Math.max(textWidth, height);
                }

                float maxMarginJetlag = mTabItemWidth * 0.4f - width;
                maxMarginJetlag = (int) maxMarginJetlag;

                //防止超出tab栏的高度
                if (height > maxHeight) {
                    height = maxHeight;
                }

                if (maxMarginJetlag <= 0) {
                    maxMarginJetlag = Tools.dipToPx(this, 2f);
                }

                // The default branch places the tip at the top of the item.
                marginTop = 0;
                if (marginTop + height > maxHeight) {
                    marginTop = (maxHeight - height) / 3;
                }
            }
        }

        //设置字体大小
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        // Shape rule: blank message gives a small circle, one character a large circle, two or
        // more a rounded rectangle; e.g. "9" is a circle, "99" a pill.
        int type = FLAG_SMALL_CIRCLE;
        if (message != null && message.trim().length() > 0) {
            // length() here is untrimmed, so " 9" with a leading space counts as two characters.
            if (message.length() > 1) {
                type = FLAG_ROUNDED_RECTANGLE;
            } else {
                type = FLAG_LARGE_CIRCLE;
            }
        }
        // Sizes are cut to whole pixels before the bitmap is made.
        Bitmap bgBitmap = getBgBitmap((int) width, (int) height, color, type);
        if (bgBitmap != null) {
            Drawable drawable = new BitmapDrawable(bgBitmap);
            tipView.setBackgroundDrawable(drawable);
        }
        // Left margin puts the tip just right of the tab centre, e.g. 270 px tabs give 135 px plus
        // 8 dp with text or plus 5 dp for a dot.
        RelativeLayout.LayoutParams tmpLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (message != null && message.trim().length() > 0) {
            tmpLayoutParams.setMargins(
                    mTabItemWidth / 2 + Tools.dipToPx(this, 8f)
                    , (int) marginTop, 0, 0);
        } else {
            tmpLayoutParams.setMargins(
                    mTabItemWidth / 2 + Tools.dipToPx(this, 5f)
                    , (int) marginTop, 0, 0);
        }//设置宽高
        // Fixed width and height replace WRAP_CONTENT so the view matches its drawn bitmap.
        tmpLayoutParams.width = (int) width;
        tmpLayoutParams.height = (int) height;
        tipView.setLayoutParams(tmpLayoutParams);
    }

    /**
     * Draws the badge background into a new ARGB bitmap of the given size. Both circles are
     * centred at (radius, radius), so they fit only when the bitmap is at least twice the radius
     * on each side: the default 10 dp dot holds a 5 dp circle and the 18 dp tip holds a 9 dp
     * circle. The rounded rectangle fills the whole bitmap with 9 dp corners, so an 18 dp height
     * gives round ends. An unknown type returns a transparent bitmap.
     */
    private Bitmap getBgBitmap(int width, int height, int color, int type) {
        Bitmap bitmap = null;


        {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);

            switch (type) {
                case FLAG_SMALL_CIRCLE: {
                    int radius = Tools.dipToPx(this, DEFAULT_SMALL_RADIUS);
                    canvas.drawCircle(radius, radius, radius, paint);
                    break;
                }

                case FLAG_LARGE_CIRCLE: {
                    int radius = Tools.dipToPx(this, DEFAULT_LARGE_RADIUS);
                    canvas.drawCircle(radius, radius, radius, paint);
                    break;
                }

                case FLAG_ROUNDED_RECTANGLE: {
                    RectF rectF = new RectF(0, 0, width, height);
                    int radius = Tools.dipToPx(this, DEFAULT_LARGE_RADIUS);
                    canvas.drawRoundRect(rectF, radius, radius, paint);
                    break;
                }

                default: {
                    break;
                }
            }
        }

        return bitmap;

    }

    /**
     * Width in pixels of the default display, used to split the tab bar evenly.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * 固定容器显示指定的Activity
     *
     * @param index tab序号
     */
    private void startTargetActivity(int index) {
        // Switches the shown tab page. It saves the leaving page's orientation, hides the
        // keyboard, clamps the index, then either starts login or swaps the child window in. A tab
        // that needs authentication is not shown; after login the same index is opened again on
        // the UI thread. On success it also updates the tab look, the status bar colour and the
        // new page's orientation.
        if(this.getCurrentActivity()!=null){
            Logger.i(TAG, "before :lastIndex== "+lastIndex+"|orientation == "+this.getCurrentActivity().getRequestedOrientation());
            // Saved under lastIndex, the tab being left, so returning to it restores its
            // orientation.
            activityOrientationMap.put(lastIndex, this.getCurrentActivity().getRequestedOrientation());
        }

        // 当底部首页切换的时候, 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view currently has focus in a window.
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // With no tabs there is nothing to show; the orientation save and keyboard hide above
        // still happen.
        if (mTabItemInfoList == null || mTabItemInfoList.isEmpty()) {
            return;
        }

        // 下标越界的时候,下标使用0
        if (index >= mTabItemInfoList.size()) {
            index = 0;
        }

        //判断标签页是否需要登录，需要登录则进行登录跳转
        if (ProtocolUtils.needAuthCheck(mTabItemInfoList.get(index).getCurrentUrl())) {
            // Copied into a final local so the login callback can reopen the same tab.
            final int finalIndex = index;
            ProtocolUtils.goLogin(this, new ApfCommand() {
                @Override
                public Boolean execute() throws Exception {
                    // 登录后在UI线程重新切换到该标签页
                    ApfUiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startTargetActivity(finalIndex);
                        }
                    });

                    return true;
                }
            }, false);
        } else {
            // mCurrentIndex is set before the footer is redrawn below, so the new tab shows as
            // pressed.
            setMainItem(index);
            TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
            if (tabItemInfo != null) {
                mCurrentIndex = index;
                // Recorded so goTabPage can skip a jump to the same URL and resetTags can find
                // this tab again.
                mLastTagUri = tabItemInfo.getCurrentUrl().getPageUrl();
                //清除动画引用
                try {
                    // Animations are cleared before removing views; an IllegalArgumentException
                    // from either step is logged and the switch goes on.
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        mContainer.getChildAt(i).clearAnimation();
                    }
                    mContainer.clearAnimation();
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, e.getMessage());
                }
                try {
                    mContainer.removeAllViews();
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, e.getMessage());
                }


                //获取页面封装类中的intent
                Intent intent = null;
                // The page wrapper's intent keeps any extras it carries; a new empty intent is
                // used when there is none.
                PageWrapper pageWrapper = tabItemInfo.getPageWrapper();
                if (pageWrapper != null) {
                    intent = pageWrapper.getIntent();
                }
                if (intent == null) intent = new Intent();

                // The target class is always the tab's own class, whatever the wrapper's intent
                // named.
                intent.setClassName(this, tabItemInfo.getClassName());

                //获取当前组件的属性集合
                Bundle bundle = tabItemInfo.getBundle();
                if (bundle != null) {
                    intent.putExtras(bundle);
                }

                // The scheme decides the flag: a tab URL with no scheme or with "cmp" counts as a
                // normal jump.
                PageUri pageUri = new PageUri(mLastTagUri);
                String scheme = pageUri.getProtocol();
                // The "not_repeat_activity" extra set to true keeps NEW_TASK off even for a normal
                // jump.
                boolean isFilter = intent.getBooleanExtra("not_repeat_activity", false);
                if (!isFilter && (TextUtils.isEmpty(scheme) || "cmp".equals(scheme))) { //正常跳转
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Logger.i("appPerformance", " begin mainComponent startActivity " +tabItemInfo.getClassName() + " current url is " +mLastTagUri );
                //记录第一个Tab的启动耗时
                long startStartActivityTime = System.currentTimeMillis();
                // LocalActivityManager runs the page as an embedded child under the tab id and
                // returns its window.
                Window w = getLocalActivityManager().startActivity(
                        tabItemInfo.getId(), intent); // 子界面id, 子界面对用的intent
                // Example: a first tab start that takes 120 ms stores 120 as firstTabInitTime,
                // used later in onResume.
                if(!haveRecord){
                    firstTabInitTime = System.currentTimeMillis() - startStartActivityTime;
                    DataCollection.stopMethodTracing(MainContainerActivity.this, "appFactoryPerformance", "app_life_timetab_startActivity", firstTabInitTime + "");
                    mTimeCostMap.put("MainContainer_startTargetActivity", firstTabInitTime+"");
                    haveRecord = true;
                }
                // A reused child window may still be attached elsewhere; ViewGroup.addView throws
                // when the view already has a parent.
                removeFromParent(w.getDecorView());
                mContainer.addView(w.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //设置底部按钮是否被选中
                initOrResetFootView();
                //设置一级模块订制Activity状态栏颜色
                setStatusBarColor(tabItemInfo.getId());

                // A tab saved as sensor landscape goes back to it; every other tab, including one
                // never saved, is set to portrait.
                if(this.getCurrentActivity()!=null){
                    if(activityOrientationMap.containsKey(mCurrentIndex) && activityOrientationMap.get(mCurrentIndex)== ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
                        this.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }else{
                        this.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                }
                // Marks the tab now shown as the one whose orientation the next switch or pause
                // will save.
                lastIndex = mCurrentIndex;
            }
        }
    }

    /**
     * 设置一级模块Activity的状态栏颜色
     */
    private void setStatusBarColor(String tabId) {
        // Colours the status bar from the shown child activity, but only on Android 5.0 or later
        // and when the main component sets "set_status_bar_color". A child that implements
        // IStatusBarInterface supplies the colour for both the status bar and the root layout
        // background. Any other child gets a transparent root background and a black status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LogHandler.d(TAG, "当前API版本小于21，不做状态栏改色处理");
        } else {
            MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
            if (mainComponent != null) {
                if (!mainComponent.getComponentConfigBean().getPropertyBool("set_status_bar_color", false)) {
                    LogHandler.d(TAG, "未打开状态栏改色开关");
                } else {
                    // Looks the child up by tab id, so it is the activity just started by
                    // startTargetActivity.
                    Activity currentAc = getLocalActivityManager().getActivity(tabId);
                    boolean isStatusBarInterface = currentAc instanceof IStatusBarInterface;
                    LogHandler.d(TAG, "设置状态栏颜色, the class is " + (currentAc != null ? currentAc.getLocalClassName() : "currentAc is null") + ", 是否实现了接口 : " + isStatusBarInterface);
                    RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
                    // An exception while reading or applying the child's colour is logged and the
                    // earlier colours stay.
                    if (isStatusBarInterface) {
                        IStatusBarInterface statusBarInterface = (IStatusBarInterface) currentAc;
                        try {
                            mainLayout.setBackgroundColor(statusBarInterface.getStatusBarColor());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(statusBarInterface.getStatusBarColor());
                            }
                        } catch (Exception e) {
                            LogHandler.e(TAG, "设置状态栏颜色出现异常 " + e.getMessage());
                        }
                    } else {
                        mainLayout.setBackgroundColor(0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(0xFF000000);
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the current child's requested orientation under lastIndex, so a later switch or resume
     * can restore it. Then it sends the page-end analytics events and the close-tab event.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(this.getCurrentActivity()!=null){
            Logger.i(TAG, "onPause :lastIndex== "+lastIndex+"|orientation == "+this.getCurrentActivity().getRequestedOrientation());
            activityOrientationMap.put(lastIndex, this.getCurrentActivity().getRequestedOrientation());
        }

        //上报点击轨迹
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(MainContainerActivity.this, "onPageEnd", pageName);
            MainComponentUtils.sentDataAnalyticsEvent(MainContainerActivity.this, "onpause", null);
        }
        // Sent on every pause with a null payload, as the counterpart of the open-tab event sent
        // on resume.
        AppFactory.instance().triggerEvent(this, "event_send_close_tab_activity", null); //发送关闭event

    }

    /**
     * 设置需要显示的activity的组件
     *
     * @param index
     */
    private void setMainItem(int index) {
        // Only records the index; the page itself changes in startTargetActivity.
        mCurrentIndex = index;
    }

    /**
     * 将view从其父容器中移除
     *
     * @param view
     */
    private void removeFromParent(View view) {
        // Detaches the view from its current parent, if any, so it can be added to another
        // container.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 初始化TAB标签
     */
    public void initailizeTabItem(Context context) {
        //获取配置参数
        List<TabItemInfo> items = MainContainerActivityHelper.getMainAcTabInfo(context, mPageId);

        // Appends the tabs found for mPageId to mTabItemInfoList. Callers must clear the list
        // first, as resetTags does, or tabs would be listed twice.
        if(items != null) {
            if(mTabItemInfoList != null){
                mTabItemInfoList.addAll(items);
            }
        }
        // An empty tab set throws IllegalArgumentException; from onCreate this ends creation.
        if (this.mTabItemInfoList == null || mTabItemInfoList.size() == 0) {
            // 初始化的时候就失败的话，不进行任何的继续操作
            throw new IllegalArgumentException(" 初始化的时候无法识别 ");
        }
    }

    /**
     * 判断是否调用返回键回调处理
     *
     * @return true调用false不被调用
     */
    boolean isCallKeyBack() {
        // Always true here; dispatchKeyEvent and onKeyUp consult it before calling mCallKeyBack.
        return true;
    }

    /**
     * Switches to the tab whose URL equals the given URI, unless it is the URL already shown. When
     * no tab matches, tabIndex stays 0 and the first tab is opened.
     */
    @Override
    public void goTabPage(String uri) {
        Logger.i(TAG, "通过应用工厂gopage方式进行tab页面跳转， uri = " + uri);

        // 前后一样不做处理
        if (TextUtils.isEmpty(mLastTagUri) || !TextUtils.equals(mLastTagUri, uri)) {
            // Defaults to the first tab when no tab URL matches.
            int tabIndex = 0;
            for (int i = 0; i < mTabItemInfoList.size(); i++) {
                PageUri pageUri = mTabItemInfoList.get(i).getCurrentUrl();

                // Matching uses PageUri.equal on parsed URIs, while the skip check above compares
                // the raw strings.
                if (pageUri != null && pageUri.equal(new PageUri(uri))) {
                    tabIndex = i;
                    break;
                }
            }

            // Goes through goNewTabPage, so the not-switch rule and the same-tab notice apply here
            // too.
            goNewTabPage(tabIndex);
        } else {
            Logger.w(TAG, "新旧uri相同，不做处理");
        }
    }


    /**
     * Tells the framework whether a URI belongs to one of the tabs. After a tap on a not-switch
     * tab, the next call returns false once and clears the flag, so that URI opens as a separate
     * page instead of switching tabs.
     */
    @Override
    public boolean hasTabPage(String uri) {

        boolean result = false;
        Logger.i(TAG, "判断框架页面中是否含有该tab页面， uri = " + uri);
        // With no tabs the answer is false.
        if (mTabItemInfoList == null || mTabItemInfoList.isEmpty()) {
            Logger.w(TAG, "tab信息集合为空，无法gopage");
            return result;
        }


        // mNotSwitchTab is set in goNewTabPage from the tapped tab's info.
        if (!mNotSwitchTab) {
            for (int i = 0; i < mTabItemInfoList.size(); i++) {
                if (mTabItemInfoList.get(i).getCurrentUrl() != null && mTabItemInfoList.get(i).getCurrentUrl().equal(new PageUri(uri))) {
                    result = true;
                    Logger.i(TAG, "框架页面中含有该tab页面");
                    return result;
                }
            }

        }
        else{
            mNotSwitchTab = false;
            Logger.i(TAG, "该tab页面不做切换，直接跳转二级页面");
            return result;
        }

        Logger.w(TAG, "框架页面中不含有该tab页面，无法gopage");
        return result;
    }

    /**
     * Icon size in pixels, e.g. 30 dp at density 3.0 gives (int)(90 + 0.5) = 90.
     */
    private int mIconSize;

    /**
     * Reapplies label, colour and icon to every tab so only mCurrentIndex shows as pressed; the
     * three lists must be the same length.
     */
    private void initOrResetFootView() {
        int tabItemSize = mTabItemInfoList.size();
        for (int i = 0; i < tabItemSize; i++) {
            setTabItemValue(mTabTextViewList.get(i), mTabImageViewList.get(i), i);
        }
    }


    /**
     * Tab item clicks and badge-tip taps end here; the view's tag holds its tab index.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            // Parsed through a string because the tag is stored as an Integer object.
            int index = Integer.valueOf("" + v.getTag());
            goNewTabPage(index);
        }
    }

    /**
     * 前往其他tab的目的页面
     *
     * @param index 当前tab 序号（0, 1, 2 ,3）
     */
    private void goNewTabPage(int index) {
        // Acts on a tab tap in one of three ways. A not-switch tab opens its URL as a separate
        // page and leaves the shown tab alone. The tab already shown is only notified with
        // isChange false. Any other tab is switched to and notified with isChange true.
        String tabId = null;
        TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
        PageUri goPageUri = null;
        if (tabItemInfo != null) {
            tabId = tabItemInfo.getId();
            goPageUri = tabItemInfo.getCurrentUrl();
            // Left set after the goPage call, so the next hasTabPage call sees it.
            mNotSwitchTab = tabItemInfo.isNotSwitchTab();
        }
        if (mNotSwitchTab) {
            // The URL is rebuilt from the tab's PageUri by resetUrlParam before it is opened.
            String uri = MainComponentUtils.resetUrlParam(goPageUri);
            AppFactory.instance().goPage(this, uri);
            noticeOnClick(false, tabId);
        } else if (index == mCurrentIndex) {
            noticeOnClick(false, tabId);
        } else {
            // Notified after the switch, so the child found by tab id is the page just started.
            startTargetActivity(index);
            noticeOnClick(true, tabId);
        }
    }

    /**
     * This container always reports the default category.
     */
    @Override
    public IContainInterface.CATEGORY getCategory() {
        return IContainInterface.CATEGORY.DEFAULT;
    }

    /**
     * No extra container attributes are provided.
     */
    @Override
    public Map<String, Object> getContainAttributes() {
        return null;
    }

    /**
     * Gives callers the tab bar row; it may be hidden when "is_show_tab" is false.
     */
    @Override
    public View getTabBar() {
        return mfootContainer;
    }

    /**
     * Unselected text colour list; null once a configured plain colour took over.
     */
    public ColorStateList getmNormalColorStateList() {
        return mNormalColorStateList;
    }

    /**
     * Selected tab text colour after skin and property overrides.
     */
    public int getmPressColor() {
        return mPressColor;
    }

    /**
     * 通知当前显示的界面处理tab点击
     */
    private void noticeOnClick(boolean isChange, String tabId) {
        // Calls itemOnClick on the child activity for this tab id, and only when it implements
        // ItemOnClickListener.
        Activity currentAc = getLocalActivityManager().getActivity(tabId);
        boolean isLister = currentAc instanceof ItemOnClickListener;
        LogHandler.d(TAG, "调用子界面响应点击事件 " + "调用 " + isLister + " the class is " + (currentAc != null ? currentAc.getLocalClassName() : "currentAc is null") + " isChange =" + isChange);
        if (isLister) {
            ((ItemOnClickListener) currentAc).itemOnClick(isChange);
        }
    }


    /**
     * Sets one tab's label, text colour and icon; the pressed icon and colour are used only for
     * mCurrentIndex. An icon path that cannot be resolved to a drawable leaves the old image and
     * logs a warning.
     */
    private void setTabItemValue(TextView tabTextView, ImageView imageView,  int index) {
        TabItemInfo tabItemInfo = mTabItemInfoList.get(index);
        if (tabItemInfo == null) return;
        tabTextView.setText(tabItemInfo.getShowName());
        String iconPath = null;
        // The index compared is the list position, the same value used as the view tag.
        if (index == mCurrentIndex) {
            iconPath = tabItemInfo.getPressIconPath();
            tabTextView.setTextColor(mPressColor);
        } else {
            iconPath = tabItemInfo.getNormalIconPath();
            // The state list takes priority over the plain colour when both are set.
            if (mNormalColorStateList != null) {
                tabTextView.setTextColor(mNormalColorStateList);
            } else {
                tabTextView.setTextColor(mNormalColor);
            }
        }

        // An empty icon path leaves the image view as it is.
        if (!TextUtils.isEmpty(iconPath)) { //不为空设置图片
            // 取到当前图片
            int resid = ProtocolUtils.getDrawableId(this, iconPath);
            // getDrawableId resolves the configured name to a resource id; 0 or less means not
            // found.
            if (resid > 0) {
                imageView.setImageDrawable(getResources()
                        .getDrawable(resid));
                if(mSkin != null) {
                    // Registered so a skin change swaps the icon to the same resource under the
                    // new skin.
                    mSkin.addSkinChangeableView(this, imageView, "src", resid);
                }
            } else {
                Logger.w("TabItemInfo", "读取图片出错请检查  drawable-hdpi 是否存在这个文件"
                        + iconPath + " 通过反射方式获取id是 " + resid);
            }
        }
    }

    /**
     * 为未读消息红点设置拖拽监听
     *
     * @param animate
     * @param element
     */
    private void openAnimationForTipTab(boolean animate, TextView element, PageUri pageUri, final String pName) {
        // Makes a badge tip draggable when animate is true, or removes its touch listener
        // otherwise. Each tab chosen by the helper gets one drag listener, cached by PageUri; a
        // cached one is only reset. Dragging the tip away fires the drag event with the page name
        // and URL. Releasing it after under 10 px of movement counts as a tap on the tab.
        if (animate) {
            // The helper picks the tabs this badge belongs to, from the PageUri when given, or
            // from the page name.
            List<TabItemInfo> tabItemInfoList = MainContainerActivityHelper.getOpenAnimTabList(pageUri, pName, mTabItemInfoList);
            if (tabItemInfoList != null && !tabItemInfoList.isEmpty() && element != null) {
                for (TabItemInfo tabItemInfo : tabItemInfoList) {
                    if (tabItemInfo == null) continue;
                    GooViewListener gooViewListener = msgCountGooViewListenerMap.get(tabItemInfo.getCurrentUrl());
                    // Reusing the cached listener keeps one listener per tab across badge updates.
                    if (gooViewListener != null) {
                        gooViewListener.reset(false);
                        continue;
                    }

                    final String pageUrl = tabItemInfo.getCurrentUrl().getPageUrl();
                    // The tip's parent is clicked on a tap, so it must carry the tab index tag
                    // that onClick reads.
                    final View parent = (View) element.getParent();
                    // The drag listener draws the badge with the same colour resource as the
                    // default tip background.
                    gooViewListener = new GooViewListener(this, element, R.color.skin_maincomponent_tab_tip_bg) {
                        @Override
                        public void onDisappear(PointF mDragCenter) {
                            // Drag-to-dismiss tells the rest of the app which badge was removed,
                            // through the "event_send_drag_tab_count" event.
                            Logger.d(TAG, "GooViewListener.onDisappear:" + mDragCenter);
                            MapScriptable mapScriptable = new MapScriptable();
                            mapScriptable.put("page_name", pName);
                            mapScriptable.put("page_url", pageUrl);
                            Logger.d(TAG, "page_name =" + pName);
                            Logger.d(TAG, "page_url =" + pageUrl);
                            AppFactory.instance().triggerEvent(MainContainerActivity.this,
                                    "event_send_drag_tab_count", mapScriptable);
                        }

                        @Override
                        public void onReset(boolean outRange) {
                            Logger.d(TAG, "GooViewListener.onReset:" + outRange);
                        }

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    MainContainerActivity.this.mStartX = event.getX();
                                    MainContainerActivity.this.mStartY = event.getY();
                                    // Shift is reset on each new touch, so an earlier drag does
                                    // not count against this one.
                                    MainContainerActivity.this.mShift = 0;
                                    break;
                                }
                                case MotionEvent.ACTION_UP: {
                                    Logger.d(TAG, "display = " + MainContainerActivity.this.mShift);
                                    // Uses the distance at the last move event. Example: moving 6
                                    // px right and 8 px down gives sqrt(36 + 64) = 10, not below
                                    // 10, so it is not a tap.
                                    if (MainContainerActivity.this.mShift < DEFAULT_SHIFT_LIMIT) {
                                        if (parent != null) {
                                            Logger.d(TAG, "触摸位移足够小，认为点击了未读消息红点");
                                            MainContainerActivity.this.onClick(parent);
                                        } else {
                                            Logger.i(TAG, "未找到该未读消息textview对应的parent");
                                        }
                                    }
                                    break;
                                }
                                case MotionEvent.ACTION_MOVE: {
                                    // Straight-line distance from the touch-down point, in view
                                    // pixels.
                                    MainContainerActivity.this.mShift = Math.sqrt(Math.pow(Math.abs(event.getX() - MainContainerActivity.this.mStartX), 2)
                                            + Math.pow(Math.abs(event.getY() - MainContainerActivity.this.mStartY), 2));
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                            // The drag listener's own handling always runs as well, so a tap both
                            // switches tabs and lets the listener finish the touch.
                            return super.onTouch(v, event);
                        }
                    };
                    // Replaces any listener set earlier on this tip view.
                    element.setOnTouchListener(gooViewListener);
                    // Cached under the tab's own URL, so the next update for that tab finds it.
                    msgCountGooViewListenerMap.put(tabItemInfo.getCurrentUrl(), gooViewListener);
                }
            }
        } else {
            // element is not null-checked on this branch.
            element.setOnTouchListener(null);
        }
        Logger.d(TAG, "element.setOnTouchListener(gooViewListener)");
    }


    /**
     * 获取更新提示组件对象
     *
     * @param pageUri
     * @return
     */
    private IBadget getIBadget(PageUri pageUri) {
        // Resolves the component from the URI's plugin id; a null URI gives null.
        String pluginId = null;
        if(pageUri != null) {
            pluginId = pageUri.getPlugin();
            return getIBadget(pluginId);
        }
        return null;
    }

    private IBadget getIBadget(String pluginId) {
        // Returns the component only if it implements IBadget; an unknown id or another kind of
        // component gives null.
        ComponentBase component = AppFactory.instance().getComponent(pluginId);
        boolean isBadget = component instanceof IBadget;
        LogHandler.i(TAG, "通过组件ID " + pluginId + " 获取组件，并判断当前组件是否是 IBadget 是否= " + isBadget);
        //判断当前的component是否实现了badget接口
        if (isBadget) {
            return (IBadget) component;
        }
        return null;
    }

    /**
     * Draws the tab's current badge once, then listens for changes; the listener uses the page
     * name that onDestroy and resetTags later unregister.
     */
    private void getAndRegiterBadget(PageUri pageUri) {
        IBadget iBadget = getIBadget(pageUri);
        if(iBadget != null) {
            String pageName = pageUri.getPageName();
            // queryBadget can return null, in which case dealWithIcon changes nothing.
            dealWithIcon(pageUri, pageName, iBadget.queryBadget(pageName));
            LogHandler.i(TAG, "注册角标监听事件 pageName=" + pageName + " 组件id 是 " + pageUri.getPlugin());
            iBadget.registerBadgetChange(pageName, this); //监听组件角标
        }
    }


    /**
     * Undoes what onCreate and initComponentValue set up, in order: badge listeners, queued
     * handler messages, the broadcast receiver, update work, views, skin, the saved context and
     * the child activities. The shared lists and maps are cleared last, so nothing still running
     * through the handler uses them before that.
     */
    @Override
    public void onDestroy() {


        //销毁监听
        if(mTabItemInfoList != null ) {
            // Each tab's badge is queried and redrawn once more before its listener is removed.
            for(TabItemInfo info: mTabItemInfoList) {
                PageUri pageUri =  info.getCurrentUrl();
                IBadget iBadget = getIBadget(pageUri);
                if (iBadget != null) {
                    String pageName = pageUri.getPageName();
                    dealWithIcon(pageUri, pageName, iBadget.queryBadget(pageName));
                    LogHandler.i(TAG, "取消------------注册角标监听事件 pageName=" + pageName + " 组件id 是 " + pageUri.getPlugin());
                    iBadget.unRegisterBadgetChange(pageName, this);
                }
            }
        }

        // 销毁入口组件角标监听
        IBadget iBadget = getIBadget(mComPonentId);
        // Removes the listener added under "not" for mComPonentId.
        if (iBadget != null) {
            iBadget.unRegisterBadgetChange("not", this);
        }


        //关闭销毁handler
        if (handler != null) {
            // Drops queued badge and tab-count messages so they cannot reach views that are being
            // destroyed.
            handler.removeMessages(BADGE_CHANGE);
            handler.removeMessages(SEND_NEW_TAB_COUNT);
        }

        // mReceiver is null when onCreate finished early, in which case mLocalBroadcastManager was
        // never set.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        cancelCheckUpdate();

        AppUpdate.instance().destroy();
        // Detaches the shown tab page before the child activities are torn down.
        if (mContainer != null) mContainer.removeAllViews();

        mSkin.destory();

        //销毁context
        destroyContext();
        // Tears down the embedded child activities through LocalActivityManagerHelper.
        LocalActivityManagerHelper.onDestroy(this);
        mCallKeyBack = null;


        //清理缓存
        clearCollections(mTabItemInfoList);
        clearCollections(mTabImageViewList);
        clearCollections(mTabTextViewList);
        clearMap(msgCountMap);
        clearMap(msgCountPageUriMap);
        clearMap(msgCountGooViewListenerMap);
        clearMap(mTimeCostMap);
        // super.onDestroy runs last, after all of this activity's own cleanup.
        super.onDestroy();
    }

    /**
     * Clears the context stored by saveContext, if the main component is still registered.
     */
    private void destroyContext() {
        MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if ( component !=null){
            component.destroyContext();
            LogHandler.i(TAG, "destroy MainContainerActivity context");
        }
    }


    private void clearCollections(Collection collections){
        if(collections != null)
            collections.clear();
    }

    private void clearMap(Map map){
        if(map != null)
            map.clear();
    }

    /**
     * Cancels mUpdateAsyncTask only while it is running, then drops the reference.
     */
    private void cancelCheckUpdate() {

        if (mUpdateAsyncTask != null) {
            if ((mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
                if (mUpdateAsyncTask != null) {
                    mUpdateAsyncTask.cancel(true);
                    mUpdateAsyncTask = null;
                }
            }
        }
    }

    /**
     * After a configuration change, a tab saved as portrait has portrait requested again on its
     * child.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a tab with a saved orientation of portrait is changed; landscape and unsaved tabs
        // are left alone.
        if(this.getCurrentActivity()!=null
       && activityOrientationMap.containsKey(mCurrentIndex)
       &&(activityOrientationMap.get(mCurrentIndex)== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)){
            this.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Every key-up reaching this activity goes to mCallKeyBack first; only an unhandled one falls
     * through to the default.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return isCallKeyBack() && mCallKeyBack.callForKeyCodeBack(this, event) ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces the back-key handler chosen in onCreate.
     */
    public void setCallKeyBack(ICallForKeyCodeBack mCallKeyBack) {
        this.mCallKeyBack = mCallKeyBack;
    }

    /**
     * The saved index is read back in onCreate, so a recreated screen reopens the same tab.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(MainContainerActivity.PARAM_INDEX, this.mCurrentIndex);
    }

    /**
     * 将结果转发给当前显示的子Activity
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Forwards the result to the shown child activity, since embedded children do not get
        // results directly. Activity.onActivityResult is protected, so it is called through
        // reflection; failures are logged. A RESULT_OK answer to the tab-picker request then
        // rebuilds the tabs from the returned intent.
        Activity currentAc = getLocalActivityManager()
                .getCurrentActivity();

        try {
            Class[] argsClass = new Class[]{int.class, int.class, Intent.class};
            // Looked up on Activity itself, so the child's override is still the one that runs on
            // invoke.
            Method onStopMethod = android.app.Activity.class.getDeclaredMethod("onActivityResult", argsClass);
            onStopMethod.setAccessible(true);
            Object[] args = new Object[]{requestCode, resultCode, data};
            onStopMethod.invoke(currentAc, args);
        } catch (NoSuchMethodException e) {
            LogHandler.e(TAG, "onActivityResult NoSuchMethodException  requestCode "+requestCode + " resultCode "+resultCode+ " "+ e.getMessage());
        } catch (InvocationTargetException e) {
            LogHandler.e(TAG, "onActivityResult InvocationTargetException  requestCode "+requestCode + " resultCode "+resultCode+ " "+ e.getMessage());
        } catch (IllegalAccessException e) {
            LogHandler.e(TAG, "onActivityResult IllegalAccessException  requestCode "+requestCode + " resultCode "+resultCode+ " "+ e.getMessage());
        }

        // Checked after forwarding, so the child sees the result even when the tabs are then
        // rebuilt.
        if (requestCode == MainComponentTagsUtils.GET_TABS_CODE) {
            if (resultCode == RESULT_OK) {
                resetTags(data);
            }
        }
    }

    /**
     * Rebuilds the tab bar after the tab set changed. Old badge listeners are removed first, while
     * the old tab list can still name them. The new tab is chosen by "source_uri", then by the
     * last shown URL, then tab 0. The width, tab views, colours, page and listeners are then set
     * up again through the same methods onCreate uses.
     */
    private void resetTags(Intent data) {
        for (TabItemInfo info : mTabItemInfoList) {
            IBadget oldBadget = getIBadget(info.getCurrentUrl());
            if (oldBadget != null) {
                oldBadget.unRegisterBadgetChange(info.getCurrentUrl().getPageName(), this);
            }
        }
        IBadget entryBadget = getIBadget(mComPonentId);
        if (entryBadget != null) {
            entryBadget.unRegisterBadgetChange("not", this);
        }
        // Clears every list and map and the tab bar, so initailizeTabItem fills an empty list.
        clearAll();
        // Throws IllegalArgumentException if the new tab set is empty.
        initailizeTabItem(this);

        int index = -1;
        // A null intent, or one without "source_uri", leaves index at -1.
        if (data != null) {
            String uri = data.getStringExtra("source_uri");
            if (!TextUtils.isEmpty(uri)) {
                index = getCurIndex(uri);
            }
        }


        // With no match (-1) the url of the tab last shown is tried. getCurIndex compares against
        // URL-encoded page urls, so this url is encoded first; source_uri above is compared as
        // given and only matches in encoded form.
        if (index < 0 && !TextUtils.isEmpty(mLastTagUri)) {
            try {
                index = getCurIndex(URLEncoder.encode(mLastTagUri, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "resetTags  UnsupportedEncodingException " + e.getMessage());
            }
        }
        if (index < 0) {
            index = 0;
        }
        // Example: three tabs where only the last shown URL matches the third gives index 2, which
        // initComponentValue then opens.
        setMainItem(index);
        // The width must be recomputed because the number of tabs may have changed.
        mTabItemWidth = getScreenWidth();
        if (mTabItemInfoList.size() > 0) {
            mTabItemWidth = getScreenWidth() / mTabItemInfoList.size();
        }
        // Calls initComponent after the width is set, since the tips use mTabItemWidth when drawn.
        initComponent();
        initComponentValue();
    }

    /**
     * Empties the tab lists, badge maps and tab bar views; badge listeners must already be
     * unregistered, since their page names come from the cleared list.
     */
    private void clearAll() {
        mTabItemInfoList.clear();
        mTabTextViewList.clear();
        mTabImageViewList.clear();
        msgCountMap.clear();
        msgCountPageUriMap.clear();
        msgCountGooViewListenerMap.clear();
        // Removes the old tab items so initComponent can insert the new ones at positions 0 to
        // n-1.
        mfootContainer.removeAllViews();
    }

    /**
     * Finds the first tab whose page URL, URL-encoded as UTF-8, equals the given string; an
     * encoding failure for one tab only skips that tab.
     */
    private int getCurIndex(String uri){
        for (int i = 0; i < mTabItemInfoList.size(); i++) {
            try {
                // Compares against the encoded form, e.g. "a b" encodes to "a+b", so callers must
                // pass an encoded URI.
                if (TextUtils.equals(uri, URLEncoder.encode(mTabItemInfoList.get(i).getCurrentUrl().getPageUrl(), "utf-8"))) {
                    return i;
                }
            } catch (UnsupportedEncodingException e) {
                Logger.w(TAG, "getCurIndex()  UnsupportedEncodingException " + e.getMessage());
            }
        }

        // Returns -1 when no tab matches.
        return -1;
    }

    /**
     * 取得打开应用时默认的TAB的位置
     *
     * @return int 第一个TAB的位置为0，依次加1
     */
    private int getDefaultTabIndex() {
        // Returns the configured "default_tab_index", or 0 when the main component or the property
        // is missing; onCreate keeps it in range.
        int curIndex;
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if (mainComponent != null) {
            curIndex = mainComponent.getPropertyInt("default_tab_index", 0);

            Logger.d(TAG, "打开应用时默认的TAB位置（从0开始：" + curIndex);
        } else {
            curIndex = 0;

        }

        return curIndex;
    }

    /**
     * 根据主组件的配置属性设置tab栏显示、软键盘模式和H5资源包更新时间
     */
    private void initMainComponent(ComponentBase componentBase) {
        // Applies three main-component settings: tab bar visibility, the window's soft-input mode
        // and the H5 update interval. A null component changes nothing; a null config bean skips
        // the last two.
        if (null != componentBase) {
            // Tab bar is shown unless "is_show_tab" is set to false.
            boolean isShow = componentBase.getPropertyBool("is_show_tab", true);
            if (!isShow) {
                // 隐藏tabbar
                mfootContainer.setVisibility(View.GONE);
            }

            //软键盘显示控制
            IConfigBean configBean = componentBase.getComponentConfigBean();
            if(configBean != null){
                String strSoftAdjust = configBean.getProperty("window_soft_input_mode", null);
                // MainComponentUtils maps the configured text to a mode; -1 means unset or not
                // recognised, and the window mode is left alone.
                int softAdjust = MainComponentUtils.getWindowSoftInputMode(strSoftAdjust);
                if(softAdjust != -1){
                    // 0x0f0 selects the soft-input adjust bits. When the configured mode sets none
                    // of them, the adjust bits of the softInputMode declared for this activity are merged in.
                    if((softAdjust & 0x0f0) == 0 ){//没有指定调整方式时使用窗口的配置
                        ActivityInfo actinfo = null;
                        try {
                            actinfo = this.getPackageManager().getActivityInfo(
                                    this.getComponentName(), PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.e(TAG, "get Activity Info fail");
                        }
                        if(actinfo != null){
                            softAdjust |= actinfo.softInputMode & 0x0f0;
                        }
                    }
                    // SOFT_INPUT_STATE_UNSPECIFIED is zero, so the state bits stay as the
                    // configured mode set them.
                    softAdjust |= WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
                    getWindow().setSoftInputMode(softAdjust);
                }else{
                    Logger.i(TAG, "没有设置软键盘属性-------");
                }

                //自动检测更新H5资源包更新的时间设置（默认为60分钟）
                int minutes = configBean.getPropertyInt("h5_update_minute", 60);
                // Sets how often H5 resources are checked; 60 minutes when "h5_update_minute" is
                // absent.
                LightUpdateManager.getInstance().setCheckUpdateTime(minutes);
            }else{
                Logger.w(TAG, "无法读取XML编辑器配置-------");
            }

        }
    }

    /**
     * 利用外部配置参数设置tab文字颜色和tab栏背景
     */
    private void applyExternalProperties() {
        // Overrides tab colours and the tab bar background from the main component's properties. A
        // configured normal colour replaces the state list with one plain colour. A configured
        // pressed colour without a normal one also turns the state list into a plain colour, taken
        // from its default or from black. For the background an image beats a colour, and the
        // bundled default image is used when neither is set.
        MainComponent mainComponent = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if (mainComponent != null) {
            //tab文字颜色--正常态
            String textNormalColor = mainComponent.getProperty("tabbar_item_text_color");
            LogHandler.i(TAG, "textNormalColor = " + textNormalColor);
            if (!TextUtils.isEmpty(textNormalColor)) {
                try {
                    // An invalid hex value is caught and printed; the colours from the skin stay.
                    mNormalColor = MainComponentUtils.getColorFromHex(textNormalColor);
                    // Nulled so setTabItemValue uses mNormalColor instead of the state list.
                    mNormalColorStateList = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //tab文字颜色--选中态
            String textPressColor = mainComponent.getProperty("tabbar_item_selected_text_color");
            LogHandler.i(TAG, "textPressColor = " + textPressColor);
            if (!TextUtils.isEmpty(textPressColor)) {
                try {

                    mPressColor = MainComponentUtils.getColorFromHex(textPressColor);
                    //未指定字体颜色
                    if (TextUtils.isEmpty(textNormalColor)) {
                        // Keeps the normal text colour unchanged in effect while turning it into a
                        // plain colour alongside the pressed colour.
                        if (mNormalColorStateList == null) {
                            mNormalColor = getResources().getColor(
                                    android.R.color.black);
                        } else {
                            mNormalColor = mNormalColorStateList
                                    .getDefaultColor();
                        }
                        // From here on unselected text uses mNormalColor.
                        mNormalColorStateList = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Drawable tabBgDrawable = null;
            int drawableId = 0;
            IConfigBean configBean = mainComponent.getComponentConfigBean();
            if (configBean != null) {

                String tabBgImage = configBean.getProperty("tabbar_background_image_android", null);
                // A blank image name is ignored, and so is a name that does not resolve to a
                // drawable.
                if (tabBgImage != null && tabBgImage.trim().length() > 0) {
                    drawableId = ProtocolUtils.getDrawableId(this, tabBgImage);
                    if (drawableId > 0) {
                        tabBgDrawable = getResources().getDrawable(drawableId);
                    }
                }
            }


            // An image background is registered with the skin, so skin changes can swap it.
            if (tabBgDrawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mfootContainer.setBackground(tabBgDrawable);
                } else {
                    mfootContainer.setBackgroundDrawable(tabBgDrawable);
                }
                // drawableId is above 0 whenever tabBgDrawable is set, so this registration always
                // runs when mSkin exists.
                if(mSkin != null && drawableId!=0) {
                    mSkin.addSkinChangeableView(this, mfootContainer, "background", drawableId);
                }
            } else {

                //首页底部布局的背景颜色 --> 不存在的话，则用默认的背景
                String tabBgColor = mainComponent.getProperty("tabbar_background_color");

                LogHandler.i(TAG, "tabBgColor = " + tabBgColor);
                // A configured colour is applied directly and not registered with the skin.
                if (!TextUtils.isEmpty(tabBgColor)) {
                    try {
                        mTabBgColor = MainComponentUtils.getColorFromHex(tabBgColor);
                        mfootContainer.setBackgroundColor(mTabBgColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The default background image is registered with the skin, unlike a
                    // configured colour.
                    mfootContainer
                            .setBackgroundResource(R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android );
                    if(mSkin != null) {
                        mSkin.addSkinChangeableView(this, mfootContainer, "background",  R.drawable.com_nd_smartcan_appfactory_main_component_tabbar_background_image_android );
                    }
                }
            }
        }
    }


    //未读消息红点的触摸起点与位移
    private float mStartX;
    private float mStartY;
    /**
     * Touch state shared by every badge drag listener; it is reset on each touch down, and only
     * one touch is tracked at a time.
     */
    private double mShift;


    /**
     * Badge change without extra parameters, handled as if the PageUri were unknown.
     */
    @Override
    public void onChange(String pageName, BadgetStatus status) {
        onChange(pageName, status, null);
    }


    /**
     *  tab角标监听
     *
     *  params
     */
    @Override
    public void onChange(String pageName, BadgetStatus status, Map<String, Object> params) {
        // Turns a badge change into a handler message, so the views are updated on the main thread
        // whatever thread the badge source calls from. A PageUri in params under
        // "key_handler_badget_change_event_param_pageUri" is passed along so the exact tab can be
        // found; otherwise the page name alone is used.
        PageUri pageUri = null;
        if(params != null && !params.isEmpty()) {
            Object object = params.get("key_handler_badget_change_event_param_pageUri");
            if(object != null && object instanceof PageUri){
                pageUri = (PageUri) object;
            }
        }
        // The status travels as a Parcelable in the bundle, so BadgetStatus must be parcelable.
        Message msg = new Message();
        msg.what = BADGE_CHANGE; //在handler里面进行ui处理
        Bundle bundle = new Bundle();
        bundle.putString("pageName", pageName);
        bundle.putParcelable("status", status);
        msg.setData(bundle);
        // msg.obj is left null without a PageUri, and handleMessage then matches by page name
        // only.
        if(pageUri != null) msg.obj = pageUri;
        // The handler belongs to the thread that built this activity, so badge updates run on the
        // main thread.
        handler.sendMessage(msg);
    }

    /**
     * 在主线程处理角标变化和新增tab数事件
     */
    private Handler handler = new Handler() {
        // Runs on the main thread. BADGE_CHANGE messages go to dealWithIcon; SEND_NEW_TAB_COUNT
        // messages raise the new-tab-count event with their map payload. onDestroy removes both
        // kinds of pending message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case BADGE_CHANGE: { //处理角标消息
                    Bundle data = msg.getData();
                    if(data != null) {

                        PageUri pageUri = null;
                        // PageUri stays null unless onChange attached one.
                        if(msg.obj != null && msg.obj instanceof PageUri) {
                            pageUri = (PageUri) msg.obj;
                        }

                        String pageName = data.getString("pageName");
                        BadgetStatus status = data.getParcelable("status");
                        dealWithIcon(pageUri, pageName, status);

                    }
                    break;
                }
                // A payload that is not a MapScriptable is ignored, so no event is sent.
                case SEND_NEW_TAB_COUNT: {
                    //触发打开tab栏目新增组件个数事件
                    if(msg.obj != null && msg.obj instanceof MapScriptable) {
                        MapScriptable mapScriptable = (MapScriptable) msg.obj;
                        AppFactory.instance().triggerEvent(MainContainerActivity.this,
                                "event_send_new_tab_count", mapScriptable);
                    }
                    break;
                }
                default:
                    break;
            }
            // The base handleMessage is also called after each case; it does nothing by default.
            super.handleMessage(msg);
        }
    };


    /**
     * 监听到角标状态 变化
     * @param changePageUri
     * @param pageName
     * @param status
     */
    private void dealWithIcon(PageUri changePageUri, String pageName, BadgetStatus status) {
        // Updates every badge tip for the tab or tabs matching the URI or page name: text, size,
        // background, drag listener and visibility. A null status changes nothing, and a status
        // that matches no tab only logs.
        LogHandler.i(TAG, "收到页面角标处理变化 pageName= " + pageName + " 状态是 " + ((status != null)?status.toString():"状态为null"));
        if (status != null) {
            // The helper looks in the PageUri map when a URI is given and in the page-name map
            // otherwise, so a page name may match more than one tab.
            List<TextView> tabViewList = MainContainerActivityHelper.getElementsList(changePageUri, pageName, msgCountMap, msgCountPageUriMap);
            if (tabViewList != null && !tabViewList.isEmpty()) {
                for(TextView tabView: tabViewList){
                    if(tabView == null) continue;
                    LogHandler.i(TAG, "收到页面角标处理变化 pageName= " + pageName + " 找到相应的tab");

                    String msg = status.getMessage();
                    // Only a HAVE_MSG badge shows its text; any other type draws an empty tip,
                    // which setTipBackground sizes as a dot.
                    if (ProtocolConstant.TYPE_BADGET.HAVE_MSG.equals(status.getType())) {
                        tabView.setText(msg);
                    } else {
                        tabView.setText("");
                    }

                    //宽度计算控件
                    setTipBackground(tabView, status);
                    // Dragging is switched on or off each time, following the status's animation
                    // flag.
                    openAnimationForTipTab(status.isOpenAnimation(), tabView, changePageUri, pageName);
                    // The visibility flag from the status decides whether the tip shows; a hidden
                    // tip keeps its size and listener for later updates.
                    tabView.setVisibility(status.isVisible()?View.VISIBLE : View.GONE);
                }
            }



        }
    }
}
