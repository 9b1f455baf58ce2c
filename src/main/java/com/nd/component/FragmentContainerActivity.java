/*
 * Hosts the main tabbed screen: a footer tab bar (FootTabBar) above a frame that holds the
 * fragment of the selected tab. onCreate reads the page id from the intent, builds the tab bar,
 * applies the main component's settings (tab visibility, soft input mode), picks the starting tab
 * from saved state or the configured default, and registers a local receiver for finish, exit and
 * tab reset. Tab clicks and goTabPage go through goNewTabPage, which opens a standalone page,
 * reports a repeat click, or calls startTargetActivity to create the tab's fragment by reflection
 * and swap it into the frame. mCurrentIndex holds the selection and survives recreation under
 * PARAM_INDEX, while mLastTagUri holds the URL of the last tab shown. Key events go first to a
 * fragment implementing IKeyEventInterface and then to the back-key callback.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.skin.Skin;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.defaultBusiness.CallForKeyCodeBackIsHomeImp;
import com.nd.component.utils.ContainerInfo;
import com.nd.component.utils.LocalActivityManagerHelper;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FragmentContainerActivity extends FragmentActivity implements IContainInterface, IContainerView {

    private static final String TAG = "FragmentContainerActivity";

    /**
     * Index of the selected tab. It is set through setMainItem, restored from saved state in
     * onCreate, written back in onSaveInstanceState and reported by getCurrentTabIdx.
     */
    private int mCurrentIndex = 0;
    private FrameLayout mContainer;

    /**
     * Taken from the "key_maincomponent_id" intent extra and returned by getComponentId. It stays
     * null when the extra is absent.
     */
    private String mComPonentId = null;

    /** 底部按钮集合 */
    FootTabBar mFootTabBar;

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    private AsyncTask mUpdateAsyncTask;
    private static final String STATES_KEY = "android:states";

    // 设置界面参数
    public static final String PARAM_INDEX = "index";

    /**
     * Page URL of the tab fragment last placed by startTargetActivity, and empty until then.
     * goTabPage ignores a request for this same URL, and resetTags falls back to it when the
     * broadcast carries no usable URI.
     */
    private String mLastTagUri = "";
    /**
     * Copied from the tab item on each goNewTabPage call. hasTabPage reads it and clears it.
     */
    private boolean mNotSwitchTab;
    /**
     * Not reassigned in this class, so it stays true. It gates the analytics events in onResume,
     * onPause and useDataAnalytics.
     */
    private boolean mIsUseDataAnalytics = true;
    /**
     * Comes from the runtime class, so a subclass reports its own simple name to analytics.
     */
    private String pageName = this.getClass().getSimpleName();
    /**
     * Makes startTargetActivity record first-tab timing only once for each activity instance.
     */
    private boolean haveRecord = false;
    private Skin mSkin;
    //配置合法性检查
    private boolean checkConfig(){
    	return true;
    }

    private static final String preUrl = "http://portal.example/client";
    /**
     * Taken from the "pageid" extra, with "tab" when that is missing, then normalized by
     * getOptimizePageId before FootTabBar receives it.
     */
    private String mPageId = null;
    /**
     * Static description of this container, with its class name, page name and the name of the
     * SubFragmentContainerActivity subclass. The static block below fills it in.
     */
    static final ContainerInfo sContainerInfo = ContainerInfo.newInstance();
    private long firstTabInitTime = 0L;
    static {
        sContainerInfo.className = FragmentContainerActivity.class.getName();
        sContainerInfo.pageName = "main_fragment";
        sContainerInfo.subClassName = SubFragmentContainerActivity.class.getName();
    }
    /**
     * Start time of onCreate. The first onResume uses it to report whole-container startup, then
     * sets it to 0 so later resumes skip that report.
     */
    private long onCreateBeginTime = 0;
    /**
     * End time of onCreate. The first onResume reads it to measure the gap before resuming, then
     * clears it.
     */
    long onCreateEndTime = 0;

    public FragmentContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Cancels only a task in the RUNNING state. A pending or finished task is left alone, and its
     * reference is kept.
     */
    private void cancelCheckUpdate() {
        if (mUpdateAsyncTask != null){
            if (mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
                mUpdateAsyncTask.cancel(true);
                mUpdateAsyncTask = null;
            }
        }
    }

    /**
     * Undoes saveContext from onCreate. It does nothing when the main component is not registered.
     */
    private void destroyContext() {
        MainComponent component = (MainComponent)AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.demo.main_component");
        if (component != null) {
            component.destroyContext();
            LogHandler.i(TAG, "destroy FragmentContainerActivity context");
        }
    }

    /**
     * Back-key handler. It starts as CallForKeyCodeBackIsHomeImp, is replaced by MainComManager's
     * handler when one exists, can be swapped with setCallKeyBack, and is cleared in onDestroy.
     */
    private ICallForKeyCodeBack mCallKeyBack;

    /**
     * Reads "default_tab_index" from the main component, 0 when the component is missing. The
     * value is not range-checked here; onCreate folds it into the tab count.
     */
    private int getDefaultTabIndex(){
    	MainComponent mainComponent = (MainComponent) AppFactory.instance()
				.getComponent("com.nd.smartcan.appfactory.demo.main_component");
		int defaultTabIndex = 0;// TAB位置：从0开始
		if (mainComponent != null) {
			defaultTabIndex = mainComponent.getPropertyInt("default_tab_index",
					defaultTabIndex);
			Logger.d(TAG, "打开应用时默认的TAB位置（从0开始："
					+ defaultTabIndex);
		}

		return defaultTabIndex;
    }

    /** 跳转到当前页面 */
    private void goNewTabPage(int newIndex) {
        PageUri uri = null;
        String tabId = null;
        // A null item leaves uri and tabId null and keeps mNotSwitchTab from the previous call.
        TabItemInfo item = mFootTabBar.getTabItemInfo(newIndex);
        if (item != null) {
            tabId = item.getId();
            uri = item.getCurrentUrl();
            mNotSwitchTab = item.isNotSwitchTab();
        }
        // A tab marked as not switching opens its URL as a separate page. The footer selection and
        // the fragment stay as they are, and the current fragment receives itemOnClick(false).
        if (mNotSwitchTab) {
            // 该tab页面不做切换，直接跳转二级页面。
            String pageUrl = MainComponentUtils.resetUrlParam(uri);
            AppFactory.instance().goPage(this, pageUrl);
            noticeOnClick(false, tabId);
        } else if (newIndex == mCurrentIndex) {
            // 当前的index和要前往的相同
            noticeOnClick(false, tabId);
        } else {
            // startTargetActivity runs its transactions at once, so the fragment told about the
            // change below is already the new tab's fragment.
            startTargetActivity(newIndex);
            noticeOnClick(true, tabId);
        }
    }

    private void initComponent() {
        int tabCount = mFootTabBar.getTabSize();
        mContainer = (FrameLayout) findViewById(R.id.main_frame_layout);
        ComponentBase component = AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if (component != null) {
            // Hides the tab bar only when "is_show_tab" is explicitly false; it defaults to true.
            if (!component.getPropertyBool("is_show_tab", true)) {
                mFootTabBar.setVisibility(View.GONE);
            }
            //设置软键盘属性
            IConfigBean bean = component.getComponentConfigBean();
            if(bean != null){
                int window_soft_input_mode_property = MainComponentUtils.getWindowSoftInputMode(
                        bean.getProperty("window_soft_input_mode", null));
                // -1 is what getWindowSoftInputMode gives when no mode is configured, and then the
                // window keeps its manifest setting.
                if(window_soft_input_mode_property != -1){
                    ActivityInfo info = null;
                    // 0xf0 masks the adjust bits of the soft input mode. When the configured value
                    // sets none of them, the adjust bits of the manifest mode of this activity are
                    // ORed in to supply them. For example, configured 0x05 and manifest 0x10 give 0x15. If the
                    // manifest lookup fails, the configured value is used alone.
                    if((window_soft_input_mode_property & 0xf0) == 0){//只设置middle，则与AndroidMainfest中的相应位合并
                        try {
                            info = getPackageManager().getActivityInfo(FragmentContainerActivity.this.getComponentName(), PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.e(TAG, "get Activity Info fail");
                        }
                        if(info != null){
                            window_soft_input_mode_property = window_soft_input_mode_property
                                    | (info.softInputMode & 0xf0);
                        }
                    }
                    // SOFT_INPUT_ADJUST_UNSPECIFIED is zero, so ORing it leaves the computed mode
                    // unchanged.
                    getWindow().setSoftInputMode(window_soft_input_mode_property
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
                }else{
                    Logger.i(TAG, "没有设置软键盘属性-------");
                }
            }else{
                Logger.w(TAG, "无法读取XML编辑器软键盘配置-------");
            }
        }
        // The tab bar initializes itself after the window has been configured.
        mFootTabBar.initComponent();
    }

    private void initOrResetFootView() {
        mFootTabBar.initOrResetFootView();
    }

    private void noticeOnClick(boolean isChange, String tagId) {
        // Only the fragment in the main frame is notified, and only if it implements
        // ItemOnClickListener. isChange is true when the tab has just been switched and false for
        // a repeat click or a standalone page.
        Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);

        boolean idTabOnClick = (currentFragment instanceof ItemOnClickListener);
        LogHandler.d(TAG,
                "调用子界面响应点击事件 调用 " + idTabOnClick + " the class is "
                        + (currentFragment != null ? currentFragment.getClass().getName() : "currentFragment is null")
                        + " isChange =" + isChange);
        if (idTabOnClick) { // 判断当前的fragement
            ((ItemOnClickListener) currentFragment).itemOnClick(isChange);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the tab editing screen started with GET_TABS_CODE returns RESULT_OK, the tabs are
        // rebuilt from its result intent.
        if (requestCode == MainComponentTagsUtils.GET_TABS_CODE
                && resultCode == Activity.RESULT_OK) {
            resetTags(data);
        }
    };

    private void resetTags(Intent intent) {
        int tabIdx = -1;
        // 处理label，点击跳转时应该刷新页面
        if (intent != null) {
            String uri = intent.getStringExtra("source_uri");
            if (!TextUtils.isEmpty(uri)) {
                // getCurIndex compares against URL-encoded tab URLs, so "source_uri" must already
                // be encoded. For example, an encoded URL that matches the third tab gives index
                // 2.
                tabIdx = getCurIndex(uri);
            }
        }
        // getCurIndex returns -1 for no match; only then is the last opened tab URL tried.
        if (tabIdx < 0 && !TextUtils.isEmpty(mLastTagUri)) {
            try {
				// mLastTagUri holds a raw URL, so it is encoded first to match the form
				// getCurIndex compares.
				String encodeUrl = URLEncoder.encode(mLastTagUri, "utf-8");
				tabIdx = getCurIndex(encodeUrl);
			} catch (UnsupportedEncodingException e) {
			    Logger.w(TAG,
			            "resetTags  UnsupportedEncodingException "+e.getMessage());
			}
        }

        if (tabIdx < 0) {
            // If nothing matched, the first tab is selected.
            tabIdx = 0;
        }
        // Only records the index; the footer reset and initComponentValue below then work from it.
        setMainItem(tabIdx);
        // After the footer resets its tags, initComponent and initComponentValue run again in the
        // same order as in onCreate.
        mFootTabBar.onResetTags();

        //配置合法性检查
        if(checkConfig()){
	        // 等tab页面都创建完了之后，再初始化rootview
	        initComponent();
	        // 将变换后的fragment交由tabhost管理
	        mFootTabBar.initComponentValue();
        }
    }

    /**
     * 获取当前的index
     */
    private int getCurIndex(String uri) {
        // Returns the first tab whose encoded current URL equals uri, or -1 when none does.
        int tabCount = mFootTabBar.getTabSize();
        for (int i = 0; i < tabCount; ++i) {
			String url = null;
			try {
				// If UTF-8 encoding fails, url stays null and cannot match a non-empty uri, so
				// that tab is skipped.
				url = URLEncoder.encode(mFootTabBar.getTabItemInfo(i)
				        .getCurrentUrl().getPageUrl(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				Logger.w(TAG,
				        "getCurIndex()  UnsupportedEncodingException "+e.getMessage());
			}
            if (TextUtils.equals(uri, url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 重新定位用户信息
     */
    private void resetUser() {
        // Loads the current user from the local database only when none is in memory. onResume
        // calls this before super.onResume.
        if (UCManager.getInstance().getCurrentUser() == null) {
            UCManager.getInstance().initCurrentUserFromDBIfExisted();
        }
    }

    private void saveContext() {
        MainComponent component = (MainComponent)AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.demo.main_component");
        if (component != null) {
            // Registers this activity with the main component. destroyContext in onDestroy undoes
            // this.
            component.saveContext(this);
            LogHandler.i(TAG, "save FragmentContainerActivity context");
        }
    }

    private void setMainItem(int index) {
        // Records the selection only; no fragment or footer change happens here.
        mCurrentIndex = index;
    }

    private void setStatusBarColor(String tagId) {
        // Colors change only on API 21 or later, with the main component present, its
        // "set_status_bar_color" flag true and a fragment in the frame.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LogHandler.d(TAG, "当前API版本小于21，不做状态栏改色处理");
            return;
        }

        // 状态栏改色
        MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        if (null == component) {
            return;
        }
        if (!component.getComponentConfigBean().getPropertyBool("set_status_bar_color", false)) {
            LogHandler.d(TAG, "未打开状态栏改色开关");
            return;
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        if (null == currentFragment) {
            LogHandler.d(TAG, "获取 fragment 失败");
            return;
        }
        
        boolean supportStatusColor = currentFragment instanceof IStatusBarInterface;

        LogHandler.d(TAG, "设置状态栏颜色, the class is "
                + (currentFragment != null ? currentFragment.getClass().getName() : "fragment is null")
                        + ", 是否实现了接口 : " + supportStatusColor);

        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.main_layout);
        if (supportStatusColor) {
            IStatusBarInterface statusColorFragment = (IStatusBarInterface) currentFragment;
            try {
                // The fragment's color goes to both the main_layout background and the status bar.
                // An exception is only logged, so the background may be colored while the status
                // bar is not.
                parentLayout.setBackgroundColor(statusColorFragment.getStatusBarColor());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(statusColorFragment.getStatusBarColor());
                }
            } catch (Exception e) {
                LogHandler.e(TAG, "设置状态栏颜色出现异常 " + e.getMessage());
            }
        } else {
            // Fragments without IStatusBarInterface get a transparent background and an opaque
            // black status bar.
            parentLayout.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(0xff000000);
            }
        }
    }

    private void startTargetActivity(int newIndex) {
    	//隐藏输入法
	    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    if(inputMethodManager != null){
	    	if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
	    		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    	}
	    }

        int tabCount = mFootTabBar.getTabSize();
        // 保护措施，前面应该判断过这个顺序是否存在
        if (tabCount > 0) {
            // An index past the end wraps to the first tab. For example, with 4 tabs an index of 5
            // becomes 0. With no tabs, nothing happens.
            if (newIndex >= tabCount) {
                newIndex = 0;
            }
        } else {
            return;
        }
        // The index is recorded before the item and the fragment are checked, so it changes even
        // if no fragment is created.
        setMainItem(newIndex);
        TabItemInfo item = mFootTabBar.getTabItemInfo(newIndex);
        if (item == null) {
            return;
        }

        // Set before the fragment is created, so it follows the tab even when creation fails.
        mLastTagUri = item.getCurrentUrl().getPageUrl();
        FragmentManager manager = getSupportFragmentManager();
        PageWrapper page = item.getPageWrapper();
        Fragment currentFragment = null;
        try {
            // The class needs a public no-argument constructor. Any reflection failure is logged,
            // and the frame then keeps its current fragment.
            Class<?> className = Class.forName(item.getClassName());
            currentFragment = className.newInstance() instanceof Fragment ? (Fragment) className
                    .newInstance() : null;
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        } catch (InstantiationException e) {
            Logger.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e(TAG, e.getMessage());
        }

        if (currentFragment != null) {
            // Page intent extras go in first and the item bundle second, so item bundle keys
            // override extras with the same name.
            Bundle bundle = new Bundle();

            Intent intent = page.getIntent();
            if (intent != null && intent.getExtras() != null) {
                bundle.putAll(intent.getExtras());
            }

            if (item.getBundle() != null) {
                bundle.putAll(item.getBundle());
            }

            currentFragment.setArguments(bundle);
            // Taken before the replace commit, so it is the outgoing fragment even if the replace
            // has already run.
            Fragment preOneFragment = manager.findFragmentById(R.id.main_frame_layout);//需要先获取上一个Fragment
            long start = System.currentTimeMillis();
            manager.beginTransaction()
                    .replace(R.id.main_frame_layout, currentFragment, item.getId()).commit();
            if(preOneFragment != null){
            	manager.beginTransaction().remove(preOneFragment).commit();//清除之前的fragment
            }
            // Runs both commits now, so the fragment lookups in noticeOnClick, setStatusBarColor
            // and dispatchKeyEvent find the new fragment.
            manager.executePendingTransactions();
            // Only the first successful switch is traced: startTabView with its start time, and
            // firstTabInitTime, which onResume subtracts from container startup time.
            if(!haveRecord){
                DataCollection.stopMethodTracing(this, "appFactoryPerformance","startTabView",
                        ProtocolUtils.getPerInfo("startTabView", item.getClassName(), false,
                                start+""));

                firstTabInitTime = System.currentTimeMillis() - start;
                DataCollection.stopMethodTracing(this,"appFactoryPerformance", "app_life_timetab_startActivity",
                        firstTabInitTime + "");
                haveRecord = true;
            }
            
            // The footer refreshes first, then the status bar takes the new fragment's color.
            initOrResetFootView();
            setStatusBarColor(item.getId());
        }
    }


    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		//如果当前Fragment 有实现dispatchKeyEvent接口则使用该接口，不使用 通用的处理方法
		Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
		if(currentFragment == null){
			return super.dispatchKeyEvent(event);
		}else{
			boolean isIKeyEventInterface = (currentFragment instanceof IKeyEventInterface);
			if(isIKeyEventInterface){
				boolean ndDispatchKeyEventResult = ((IKeyEventInterface)currentFragment).ndDispatchKeyEvent(event);
		        // A fragment that implements IKeyEventInterface decides alone: true consumes the
		        // event, false passes it to the platform. The callback is not consulted in either
		        // case.
		        return ndDispatchKeyEventResult ? true : super.dispatchKeyEvent(event);
			}
		}
		//仍然使用通用的 座机键 实现
    	boolean result = (isCallKeyBack() && (mCallKeyBack == null ? false : mCallKeyBack.callForKeyCodeBack(this, event)));
    	return result ? true : super.dispatchKeyEvent(event);
	}

    /**
     * Always true here. It is package-private, so a subclass in this package can turn off the
     * callback path.
     */
    boolean isCallKeyBack(){
    	return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view work; onDestroy releases it through mSkin.destory().
        mSkin = Skin.create(this);
        onCreateBeginTime = System.currentTimeMillis();
        setContentView(R.layout.maincomponent_activity_main_fragment_container);

        //设置状态栏颜色
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        if (getIntent() != null) {
            mComPonentId = getIntent().getStringExtra("key_maincomponent_id");
            mPageId = getIntent().getStringExtra("pageid");
            if (mPageId == null) {
                Logger.i(TAG,
                        "mainContainer 传入的参数 mPageId 是 null，将启用默认的id tab");
                mPageId = "tab";
            }
            Logger.i(TAG, "当前的页面id 是" + mPageId );
        }
        // Normalizes the id, including the "tab" default, before it is used below.
        mPageId = MainComponentUtils.getOptimizePageId(mPageId);
        MainComponentTagsUtils.getNewTabCount(this, mPageId, MainContainerActivityHelper.isOpenSelf());
        // 默认index=0为首页
        setMainItem(0);

        Logger.i(TAG, "before init tab item");
        // Built before initComponent, which reads the tab count and configures this bar.
        mFootTabBar = new FootTabBar(this, mPageId);
        Logger.i(TAG, "after init tab item");

        //配置合法性检查
        if(checkConfig()){
	        // 等tab页面都创建完了之后，再初始化rootview
	        initComponent();
	        // 将变换后的fragment交由tabhost管理
	        if (savedInstanceState != null) {
	            // A saved index takes priority over the configured default tab.
	            mCurrentIndex = savedInstanceState.getInt(PARAM_INDEX);
	        }else {
	        	int defaultTabIndex = getDefaultTabIndex();
	        	int tabCount = mFootTabBar.getTabSize();
	        	if(tabCount > 0){
		        	// An oversized default wraps by remainder; for example, 7 with 3 tabs gives 1.
		        	// A negative default becomes 0.
		        	if(defaultTabIndex > tabCount){
		        		Logger.i(TAG, "打开应用时默认的TAB位置（从0开始）值（"+defaultTabIndex+"）大于TAB数（"+tabCount+")");
		        		defaultTabIndex = defaultTabIndex % tabCount;
		        		Logger.i(TAG, "打开应用时默认的TAB位置（从0开始）值对TAB数取余数("+defaultTabIndex+")");
		        	}else if(defaultTabIndex < 0){
		        		Logger.i(TAG, "打开应用时默认的TAB位置（从0开始）值（"+0+"）小于0，设置为0");
		        		defaultTabIndex = 0;
		        	}
		        	mCurrentIndex = defaultTabIndex;
	        	}else{
	        		// With no tabs, mCurrentIndex keeps the 0 set above.
	        		Logger.i(TAG, "TAB数为0，不设置打开应用时默认的TAB位置");
	        	}
	        }
	        // Runs after the starting index is settled.
	        mFootTabBar.initComponentValue();
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY");
        filter.addAction("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION");
        filter.addAction("reset.tag.when.change");
        // Two actions finish this activity, and the exit action also calls doExitApplication
        // afterwards. The reset action passes its intent to resetTags, where "source_uri" picks
        // the tab.
        mReceiver = new BroadcastReceiver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY")) {
                    FragmentContainerActivity.this.finish();
                } else if (intent.getAction().equals("com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION")) {
                    FragmentContainerActivity.this.finish();
                    ProtocolUtils.doExitApplication();
                } else if (intent.getAction().equals("reset.tag.when.change")) {
                    resetTags(intent);
                }
            }
        };

        // Registered with LocalBroadcastManager, so only in-process broadcasts arrive. onDestroy
        // unregisters it.
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        //用以处理Back键IKeyEventInterface实现者对其进行处理
        mCallKeyBack = new CallForKeyCodeBackIsHomeImp();

        // A handler registered with MainComManager replaces the default one.
        ICallForKeyCodeBack callKeyCodeBack = MainComManager.instance().getCallForKeyCodeBack();
        if(callKeyCodeBack != null){
        	mCallKeyBack = callKeyCodeBack;
        }

        // Registers with the main component, sends analytics setup, then reports onCreate
        // duration.
        saveContext();
        useDataAnalytics();

        DataCollection.stopMethodTracing(this,"appFactoryPerformance", "app_life_timetab_onCreate",
                (System.currentTimeMillis() - onCreateBeginTime) + "");

        // Read by the first onResume.
        onCreateEndTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Releases tab bar, receiver, update check, container views, skin and main-component
        // context before super.onDestroy.
        mFootTabBar.onDestroy();
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
            // Nulling the receiver makes a repeated onDestroy skip unregistering.
            mReceiver = null;
        }
        cancelCheckUpdate();
        AppUpdate.instance().destroy();
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mSkin.destory();
        destroyContext();
        LocalActivityManagerHelper.onDestroy(this);

        mCallKeyBack = null;
        super.onDestroy();
    }


    @Override
    public String getComponentId() {
        // Null when the launching intent had no component id.
        return mComPonentId;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CATEGORY getCategory() {
    	return CATEGORY.DEFAULT;
    }

    @Override
    public int getCurrentTabIdx() {
        return mCurrentIndex;
    }

    @Override
    public void goTabPage(final String uri) {

        Logger.i(TAG, "通过应用工厂gopage方式进行tab页面跳转， uri = " + uri);

        if (TextUtils.isEmpty(mLastTagUri) || !TextUtils.equals(mLastTagUri, uri)) {
            int index = 0;
            int tabCount = mFootTabBar.getTabSize();
            for (int i = 0; i < tabCount; ++i) {
                if(TextUtils.equals(uri, mFootTabBar.getTabItemInfo(i).getCurrentUrl().getPageUrl())){
                    index = i;
                    break;
                }
            }
            goNewTabPage(index);
        } else {
            Logger.w(TAG, "新旧uri相同，不做处理");
        }
    }

    @Override
    public boolean hasTabPage(String uri){

        boolean hasTabPage = false;
        Logger.i(TAG, "判断框架页面中是否含有该tab页面， uri = " + uri);
        int tabCount = mFootTabBar.getTabSize();
        if (tabCount <= 0) {
            Logger.w(TAG, "tab信息集合为空，无法gopage");
            return hasTabPage;
        }

        if (!mNotSwitchTab) {
            boolean findTabPage = false;
            for (int i = 0; i < tabCount; ++i) {
                if (mFootTabBar.getTabItemInfo(i).getCurrentUrl() != null) {
                    if (TextUtils.equals(uri, mFootTabBar.getTabItemInfo(i).getCurrentUrl().getPageUrl())) {
                        findTabPage = true;
                        break;
                    }
                }
            }
            if (findTabPage) {
                Logger.i(TAG, "框架页面中含有该tab页面");
                hasTabPage =  true;
            } else {
                Logger.w(TAG, "框架页面中不含有该tab页面，无法gopage");
            }
        } else {
            // 该tab页面不做切换，直接跳转二级页面。
            mNotSwitchTab = false;
            Logger.i(TAG, "该tab页面不做切换，直接跳转二级页面");
        }

        return hasTabPage;
    }

    @Override
    public Map<String, Object> getContainAttributes(){
        return null;
    }

    @Override
    public void onResume() {
    	// The first resume after onCreate reports the gap since onCreate ended. Clearing
    	// onCreateEndTime stops later resumes from reporting it again.
    	if(onCreateEndTime > 0){
	        DataCollection.stopMethodTracing(this, "appFactoryPerformance","app_life_timetab_onResume",
	                (System.currentTimeMillis() - onCreateEndTime) + "");
	        DataCollection.stopAllMethodTracing();

	        onCreateEndTime = 0;
    	}

        // Every resume reloads the user, sends open-tab and new-tab-count events, checks for
        // updates and sends analytics.
        resetUser();
        super.onResume();
        AppFactory.instance().triggerEvent(this, "event_send_open_tab_activity", null);

        MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
        try {
            // Any failure while counting or sending the event is only logged, and the resume goes
            // on.
            int tabNumber = MainComponentTagsUtils.getNewCountFromMore(this);
            scriptable.put("new_tab_num", tabNumber);
            scriptable.put("show_red_msg", tabNumber > 0);
            AppFactory.instance().triggerEvent(this, "event_send_new_tab_count", scriptable);
        } catch (Exception e) {
            Logger.w(TAG, "trigger event for new tab count fail!");
        }

        // 检测升级
        AppUpdate.instance().beginCheckUpdate(this, new DefaultAppUpdateListener(this, false),
                false, false, this.getClass().getName());
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", pageName);
            MainComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
        }
        // Set on every resume, after the first one has completed.
        ComponentManager.isInitFinished = true;

        if(onCreateBeginTime > 0){
        	DataCollection.stopMethodTracing(this, "appFactoryPerformance", "app_life_time_main_container_activity",
                    (System.currentTimeMillis() - onCreateBeginTime - firstTabInitTime) + "");

        	DataCollection.stopMethodTracing(this,"appFactoryPerformance", "startApp",
                    ProtocolUtils.getPerInfo("startApp", "startApp",false, MainComponentUtils.getBeginTimeMills()+""));
        	DataCollection.stopAllMethodTracing();

        	onCreateBeginTime = 0;
        }
        Logger.i("appPerformance", " end FragmentContainerActivity  onResume ");
    }

    @Override
    public void onStop() {
      super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the index that onCreate reads back under PARAM_INDEX.
        super.onSaveInstanceState(outState);
        // save current tab index
        outState.putInt(PARAM_INDEX, mCurrentIndex);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: analytics page end and pause, then the close-tab event.
        if (mIsUseDataAnalytics) {
            MainComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", pageName);
            MainComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
        }
        AppFactory.instance().triggerEvent(this, "event_send_close_tab_activity", null);
    }

    /**
     * 是否需要使用数据分析
     * */
    private void useDataAnalytics() {
        MainComponent component = (MainComponent)AppFactory.instance().getComponent(
                "com.nd.smartcan.appfactory.demo.main_component");

        if (mIsUseDataAnalytics) {
            // While analytics is enabled, sends openActivityDurationTrack with false.
            MainComponentUtils.sentDataAnalyticsEvent(this,
                    "openActivityDurationTrack", false);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	//仍然使用通用的 座机键 实现
    	boolean result = (isCallKeyBack() && (mCallKeyBack == null ? false : mCallKeyBack.callForKeyCodeBack(this, event)));
    	return result ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    public void onTabClicked(int clickIndex) {
        // Footer clicks take the same route as goTabPage.
        goNewTabPage(clickIndex);
    }

	/**
	 * 设置KeyCodeBack回调接口.
	 */
	public void setCallKeyBack(ICallForKeyCodeBack callKeyBack){
		// Passing null turns off callback handling, because both key paths check for null.
		this.mCallKeyBack = callKeyBack;
	}

	@Override
	public Skin getSkin() {
		return mSkin;
	}

	/**
	 * included Fragment Container Activity should override this class,
	 * so not private.
	 */
	@Override
	public void startTargetPage() {
		// Re-creates the fragment for mCurrentIndex even if it is already shown, since
		// startTargetActivity does not compare against the current tab.
		startTargetActivity(mCurrentIndex);
	};
}
