/*
 * AppFactory is a single process-wide facade that holds shared framework state and forwards most
 * calls to interchangeable delegate objects (data, application, event, component, H5, native,
 * initialize, JS, page, protocol and other). Callers reach it through instance(), configure it
 * with an AppFactoryConfig through the init, buildBefore and buildAfter variants, and may then
 * query the config map, the route table, provider mappings, the task executor and the most
 * recently resumed Activity. An inner lifecycle callback forwards Activity events to
 * mActivityLifeCycle and keeps a weak reference to the resumed Activity. onDestroy, under the
 * class lock, tears down the protocol, config, data and performance objects, unregisters the
 * receiver and lifecycle callback, and swaps in fresh delegates so that init can run again on the
 * same singleton.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Receiver.HomeBtnReceiver;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.businessInterface.IExternalWebsiteHandler;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfH5;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfInitialize;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfOther;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfProtocol;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ActivityLifeCycleImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfApplicationImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfComponentImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfDataImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfEventImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfH5Imp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfInitializeImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfJsImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfOtherImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfProtocolImp;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfSysNativeComponentImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.dataProvider.DataCenterImp;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.defaultfactorybusiness.IPerformSave;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceEventSave;
import com.nd.smartcan.appfactory.delegate.IApplicationCallback;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.appfactory.js.IMulInstanceDelegate;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;
import com.nd.smartcan.appfactory.utils.InvokeJsMethodUtils;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.appfactory.vm.event.AppFactoryEventManger;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * AppFactory 单例入口,包括外部依赖的模块的初始化以及配置
 */
public final class AppFactory {

    private static final String TAG = "Appfactory";
    static final String KEY_I18N = "i18n";
    /**
     * Thrown as an IllegalStateException by checkConfiguration whenever mApfConfig is still null,
     * before init or after onDestroy.
     */
    private static final String ERROR_NOT_INIT = "Appfactory must be init with mApfConfig before using";

    public static final String WARNING_RE_INIT_CONFIG =
            "Try to initialize Appfactory which had already been initialized before. " + "To re-init Appfactory with new mApfConfig call Appfactory.onDestroy() at first.";
    public static final String ERROR_INIT_CONFIG_WITH_NULL = "appfactory mApfConfig can not be initialized with null";
    public static final String LOG_INIT_CONFIG = "Initialize Appfactory with mApfConfig-------------------begin----------";
    public static final String LOG_INIT_CONFIG_END = "Initialize Appfactory with mApfConfig-------------------end----------";
    public static final String KEY_LANGUAGE_ENABLE = "language_enable";

    public static final String DEFAULT_APP_LANGUAGE = "default";
    /**
     * Written directly by the one-argument setter and returned by getmAppLanguageType; the Context
     * overload of setAppLanguageType goes through PrivateMethodForAppFactory instead and does not
     * touch this field in the code here.
     */
    private String mAppLanguageType;
    /**
     * Plain holders set through setCountry and setLang; onDestroy resets both to null.
     */
    private String country = null;
    private String lang = null;

    public static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    public static final String PARAM_OLD_APP_LANGUAGE = "old_app_language";
    public static final String PARAM_NEW_APP_LANGUAGE = "new_app_language";
    /**
     * Created lazily by the first setOption call and set back to null by onDestroy, so
     * getBuildOption can return null both before any option is set and after a teardown.
     */
    private HashMap<String, Object> buildOption;
    /**
     * Stays at -1 until setUid is called; onDestroy does not reset it.
     */
    private long mUid = -1;

    /**
     * Maps each provider name to a single component id; a second addProviderNameMap call with the
     * same name replaces the earlier id. Neither this map nor mProviderFilter is cleared by
     * onDestroy.
     */
    private Map<String, String> mProviderName = new HashMap<>();
    /**
     * Maps each filter name to the list of component ids registered under it, in insertion order.
     */
    private Map<String, List<String>> mProviderFilter = new HashMap<>();

    /**
     * Each delegate below is created when the singleton is built and replaced with a new instance
     * at the end of onDestroy, so callers that kept a delegate from getIApfData and the like still
     * hold the old object after a teardown.
     */
    private IApfData mApfData = new ApfDataImp();
    private IApfApplication mApfApplication = new ApfApplicationImp();
    /**
     * Declared as the concrete ApfEventImp rather than IApfEvent; getIApfEvent still returns it as
     * the interface.
     */
    private ApfEventImp mApfEvent = new ApfEventImp();
    private IApfComponent mApfComponent = new ApfComponentImp();
    private IApfH5 mApfH5 = new ApfH5Imp();
    private IApfSysNativeComponent mApfSysNativeComponent = new ApfSysNativeComponentImp();
    private IApfInitialize mInitialize = new ApfInitializeImp();
    private IApfJs mApfJs = new ApfJsImp();
    private IApfPage mApfPage = new ApfPageImp();
    private IApfProtocol mApfProtocol = new ApfProtocolImp();
    private IApfOther mApfOther = new ApfOtherImp();
    /**
     * Receives every forwarded Activity lifecycle event from mActivityLifecycleCallbacks; unlike
     * the other delegates, onDestroy does not replace it.
     */
    private IActivityLifeCycle mActivityLifeCycle = new ActivityLifeCycleImp();
    /**
     * Backs the private helpers and the Context overload of setAppLanguageType; it is never
     * replaced, so its state survives onDestroy.
     */
    private PrivateMethodForAppFactory mPrivateMethodForAppFactory = new PrivateMethodForAppFactory();
    /**
     * Stays null until setPerformanceEventSave is called; getPerformSave returns this same object
     * typed as IPerformSave, and onDestroy calls its onDestroy only when it is set.
     */
    private PerformanceEventSave mPerformanceEventSave =null;
    /**
     * Startup tasks added by registerTaskAfterMainProcessLaunch. Additions and removals lock
     * AppFactory.class; onDestroy clears it and then puts in a new empty list.
     */
    private ArrayList<IRunnableWithContext> mTask = new ArrayList<IRunnableWithContext>();

    /**
     * volatile so the double-checked locking in instance() never hands out a reference to a partly
     * constructed object.
     */
    private volatile static AppFactory mManager;

    private ProtocolManager mProtocolManager;
    /**
     * volatile so isInited, checkConfiguration and getCurrentActivityContext on other threads see
     * the value written by init or cleared by onDestroy.
     */
    private volatile AppFactoryConfig mApfConfig;
    /**
     * A weak reference, so this long-lived singleton does not keep a finished Activity from being
     * collected.
     */
    private WeakReference<Activity> mCurrentContext;
    private ConfigManager configManager;
    private List<ComponentEntry> componentEntries;
    private Map<String, Object> mConfigMap;
    /**
     * Created with the singleton; onDestroy unregisters it from the config's context and sets it
     * to null, so getReceiver returns null afterwards.
     */
    private HomeBtnReceiver receiver = new HomeBtnReceiver();
    private Map<String, RouteBean> mRouteMap;
    /**
     * Stored by setCurrentCompile; it is not read anywhere in this class.
     */
    private int mCurrentCompile = 0;
    private DataCenterImp dataCenterImp = new DataCenterImp();
    private IGetAsertsStrategy mIGetAsertsStrategy;
    private AppFactoryEventManger mAppFactoryEventManger;
    /**
     * Guarded by its own monitor in register and unregister; onDestroy clears it and puts in a new
     * empty list.
     */
    private List<IApplicationCallback> callbackList = new ArrayList<IApplicationCallback>();
    /**
     * Both observer lists are handed out live by their getters; onDestroy clears them and then
     * sets them to null, so the getters return null after a teardown.
     */
    private ArrayList<IActivityLifeCycle> mCommonActivityObserverList = new ArrayList<IActivityLifeCycle>();
    private ArrayList<IActivityLifeCycle> mContainerActivityObserverList = new ArrayList<IActivityLifeCycle>();
    /**
     * Forwards each Activity lifecycle event to mActivityLifeCycle, and in addition records which
     * Activity is currently in the foreground for getCurrentActivityContext.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                {
                    // Boolean.FALSE unboxes to false, so the print never runs; the block only
                    // leaves a reference to the Hack class in this anonymous class.
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    mActivityLifeCycle.onCreated(activity);

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    mActivityLifeCycle.onDestroyed(activity);

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Pausing only clears the stored reference and does not replace it, so between
                    // a pause and the next resume getCurrentActivityContext returns null.
                    if (null != mCurrentContext)
                    {
                        mCurrentContext.clear();
                    }
                    Logger.i("ActivityLifecycleCallbacks","onActivityPaused, create new WeakReference activity context");
                    mActivityLifeCycle.onPaused(activity);

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The previous reference is cleared before a new one is created, so only the
                    // Activity resumed most recently is reachable.
                    if (null != mCurrentContext)
                    {
                        mCurrentContext.clear();
                    }
                    mCurrentContext = new WeakReference<Activity>(activity);
                    Logger.i("ActivityLifecycleCallbacks","onActivityResumed, create new WeakReference activity context");
                    mActivityLifeCycle.onResumed(activity);

                }

                // Saving instance state is not forwarded to mActivityLifeCycle.
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    mActivityLifeCycle.onStarted(activity);

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    mActivityLifeCycle.onStopped(activity);
                }
            };
    /**
     * Stays null until setJsonFactory is called; initializeConfig reads it through getJsonFactory
     * to build the route map.
     */
    private IJsonFactory mJsonFactory = null;
    private IExternalWebsiteHandler mExternalWebsiteHandler = null;
    private InitialTaskManager mInitialTaskManager = new InitialTaskManager();
    /**
     * volatile because getExecutor reads it once without the lock before the locked re-check.
     */
    private volatile Executor mDefaultTaskExecutor;
    /**
     * Can be set only once, and only by a caller that identifies itself as ContainerApplication;
     * onDestroy does not reset it.
     */
    private IComponentEntryInterface componentEntryInterface;
    private List<ComponentEntry> normalComponentEntries;
    private List<ComponentEntry> lazyInitComponentEntries;
    /**
     * Implemented in the apfSecurity library loaded below; if that load failed, calling this
     * method throws UnsatisfiedLinkError.
     */
    public  native static boolean nativeBuild(Context context, AppFactory pector);

    static {
        // Any failure to load the native library, including UnsatisfiedLinkError, is swallowed, so
        // loading this class never fails because of the library.
        try {
            System.loadLibrary("apfSecurity");
        } catch (Throwable t) {
        }
    }

    public void setAppLanguageType(String appLanguageType) {
        this.mAppLanguageType = appLanguageType;
    }

    /**
     * Returns the result of the private helper, which is called with false as its third argument.
     */
    public boolean setAppLanguageType(Context context, String appLanguageType)
    {
        return mPrivateMethodForAppFactory.setAppLanguageType(context,appLanguageType,false);
    }

    public void setComponentEntries(List<ComponentEntry> componentEntries) {
        this.componentEntries = componentEntries;
    }
    void setProtocolManager(ProtocolManager protocolManager){
        mProtocolManager = protocolManager;
    }
    public void setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
    }
    /**
     * 添加provider与componentID的映射关系
     * @param providerName
     * @param componentId
     */
    public void addProviderNameMap(String providerName,String componentId){
        // An empty provider name or component id is logged and ignored, so the map never holds an
        // empty key or value from this method.
        if (ProtocolUtils.isEmpty(providerName) || ProtocolUtils.isEmpty(componentId)) {
            Logger.w(TAG,"传入的providerName为空或者componentId为空");
            return;
        }
        mProviderName.put(providerName,componentId);
    }
    public void addProviderFilterMap(String filterName,String componentId){
        if (ProtocolUtils.isEmpty(filterName) || ProtocolUtils.isEmpty(componentId)) {
            Logger.w(TAG,"传入的filterName为空或者componentId为空");
            return;
        }
        // Reuses the existing list when there is one; for example, adding "a" and then "b" under
        // "f" gives ["a","b"]. Duplicates are not checked, so adding "a" again gives
        // ["a","b","a"].
        List<String> temp = mProviderFilter.get(filterName);
        if (temp == null) {
            temp = new ArrayList<String>();
        }
        temp.add(componentId);
        mProviderFilter.put(filterName,temp);
    }
    public void addProviderFilterMap(List<String> ids,String componentId){
        if (ProtocolUtils.isEmpty(componentId)) {
            Logger.w(TAG,"传入的filterName为空");
            return;
        }
        // A null or empty list is logged and nothing is added; each entry in a non-empty list then
        // goes through the single-filter overload, which skips empty entries one at a time.
        if (ids == null || ids.size() == 0) {
            Logger.w(TAG,"传入的filterList为空");
            return;
        }
        for (String id : ids) {
            addProviderFilterMap(id,componentId);
        }
    }
    /**
     *
     * @param componentEntries 组件列表
     */
    public void componentEntriesNotNull(List<ComponentEntry> componentEntries){
        // Unlike setComponentEntries, this rejects a null or empty list with
        // IllegalArgumentException and leaves the stored entries unchanged.
        if (componentEntries == null || componentEntries.isEmpty()){
            throw new IllegalArgumentException("第二个参数不能为空") ;
        }
        this.componentEntries = componentEntries ;
    }

    public List<ComponentEntry> getComponentEntries() {
        return componentEntries;
    }

    public void setComponentEntryInterface(String from,IComponentEntryInterface componentEntryInterface){
        Logger.i(TAG,from+" 调用了 setComponentEntryInterface");
        // 只接受 ContainerApplication 的首次设置
        if ("ContainerApplication".equals(from) && this.componentEntryInterface == null){
            this.componentEntryInterface = componentEntryInterface ;
        }
    }

    private void alertHacked(){
        mPrivateMethodForAppFactory.alertHacked();
    }
    private ComponentBase getComponentInstance(String componentId){
        return mPrivateMethodForAppFactory.getComponentInstance(componentId);
    }

    public String getLangBeforeInit(Context context){
        return mInitialize.getLangBeforeInit(context);
    }

    public String getmAppLanguageType() {
        return mAppLanguageType;
    }

    private void initOrRecoverAppLanguage(){
        mPrivateMethodForAppFactory.initOrRecoverAppLanguage();
    }

    /**
     * Resolves the "public" data directory through getApplicationContext, so it depends on the
     * application delegate already holding a context.
     */
    public String getPublicDataDir() {
        return ProtocolUtils.getDataDir(getApplicationContext(), "public");
    }

    private boolean isAwsProduct(){
        return mPrivateMethodForAppFactory.isAwsProduct();
    }

    private boolean isEnvProduct(){
        return mPrivateMethodForAppFactory.isEnvProduct();
    }

    private boolean isProduct(){
        return mPrivateMethodForAppFactory.isProduct();
    }

    /**
     * Acquire, release, countdown and listener calls all go to the single mInitialTaskManager, so
     * they act on shared state; the int returned here is what releaseInitailTaskSep receives back.
     */
    public int acquireInitialTaskSep(String reason) {
        return mInitialTaskManager.acquire(reason);
    }

    /**
     * 初始化配置信息
     *
     * @param apfConfig
     * @param componentEntries
     */
    public void init(AppFactoryConfig apfConfig, List<ComponentEntry> componentEntries) {
        // Both init variants forward to mInitialize, which onDestroy replaces with a fresh
        // instance so that init can run again after a teardown.
        mInitialize.init(apfConfig,componentEntries);
    }

    public void init(AppFactoryConfig apfConfig) {
        mInitialize.init(apfConfig);
    }

    /**
     * @param apfConfig
     * @param uid
     */
    public void initializeAppFacAfter(AppFactoryConfig apfConfig, long uid) {
        mInitialize.initializeAppFacAfter(apfConfig,uid);
    }


    /**
     * 构建前调用
     * @param apfConfig
     */
    public void buildBefore(AppFactoryConfig apfConfig){
        mInitialize.buildBefore(apfConfig);
    }

    /**
     * 构建后调用
     * @param apfConfig
     */
    public void buildAfter(AppFactoryConfig apfConfig){
        mInitialize.buildAfter(apfConfig);
    }

    public static AppFactory instance() {
        // Double-checked locking: the unlocked check keeps later calls cheap, and the second check
        // inside the lock stops two threads from both creating an instance.
        if (mManager == null) {
            synchronized (AppFactory.class) {
                if (mManager == null) {
                    mManager = new AppFactory();
                }
            }
        }
        return mManager;

    }
    /**
     * @param component
     * @return ComponentBase 该组件Service实例
     */
    public ComponentBase getComponent(String component){
        // Forwards to mApfOther; the private getComponentInstance goes through
        // PrivateMethodForAppFactory instead.
        return mApfOther.getComponent(component);
    }
    private AppFactory() {
        // The condition is always false; as in the callback initializer, this only keeps a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 组件注册 内部调用
     */
    private void registerComponent(){
        mPrivateMethodForAppFactory.registerComponent();
    }

    /**
     * 初始化协议 内部方法
     */
    private void initializeProtocol(){
        mPrivateMethodForAppFactory.initializeProtocol();
    }

    /**
     * 初始化资源文件,内部方法
     */
    private void initializeResource(){
        mPrivateMethodForAppFactory.initializeResource();
    }

    /**
     * 初始化当前运行环境变量
     */
    private void initializeCurrentEvn(){
        mPrivateMethodForAppFactory.initializeCurrentEvn();
    }

    /**
     * 初始化路由表以及组件、服务、控件、数据源和页面配置
     */
    void initializeConfig(AppFactoryConfig apfConfig, List<ComponentEntry> componentEntries) {
        // The route map is built from the JSON factory first, so setJsonFactory must run before
        // this method for the routes to use it.
        mRouteMap = ProtocolUtils.parseRouteToRouteBean(instance().getJsonFactory());
        // A new ConfigManager replaces any earlier one and reads pages from "/pages/pages.json"
        // under the config's context.
        configManager = new ConfigManager(apfConfig.context, "/pages/pages.json");
        // Component config is loaded only when entries are passed; service, widget and data source
        // config are loaded in every case.
        if (componentEntries != null) {
            configManager.initComponentConfig(componentEntries);
        }
        configManager.initServiceComponentConfig();
        configManager.initWidgetConfig();
        configManager.initDataSourceConfig();
        // A failure while loading pages is logged and not rethrown, so initialization goes on; if
        // initPageConfig throws, initPageAttributes is skipped.
        try {
            configManager.initPageConfig();
            configManager.initPageAttributes();
        } catch (Exception e) {
            Log.w(TAG, "初始化IConfigManager 中页面数据-----------------");
        }
    }

    private void initializeEventManeger() {
        // Built from the current mApfConfig, so it has to run after the config is set.
        mAppFactoryEventManger = new AppFactoryEventManger(mApfConfig);
    }

    public AppFactory addReactPackage(ReactPackage reactPackage) {
        // Both React registrations go to the NdReactInstanceManager singleton and return this, so
        // calls can be chained.
        NdReactInstanceManager.getInstance().addReactPackage(reactPackage);
        return this;
    }

    public AppFactory addReactViewManagerCreator(ReactViewManagerCreator creator) {
        NdReactInstanceManager.getInstance().addReactViewManagerCreator(creator);
        return this;
    }

    /**
     * 检测协议是否存在
     */
    public boolean existProtocol(String protocolName){
        return mApfProtocol.existProtocol(protocolName);
    }

    /**
     * 获取协议代理
     * @param protocolType 协议类型
     * @return ResourceProtocol
     */
    public IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL protocolType){
        return mApfProtocol.getProtocol(protocolType);
    }

    /**
     * 获取协议代理
     * @param protocolName 协议名
     * @return ResourceProtocol
     */
    public IResourceProtocol getProtocol(String protocolName) {
        return mApfProtocol.getProtocol(protocolName);
    }

    /**
     *
     * @return 返回全局单例唯一的上下文对象
     */
    @Deprecated
    public Context getApplicationContext() {
        // Forwards to the application delegate; after onDestroy swaps that delegate, the result
        // depends on the new instance being set up again.
        return mApfApplication.getApplicationContext();

    }

    /**
     * 获取配置Map
     * key:属性名、value:属性值
     * @return 以上对应的map集合
     */
    public Map<String, Object> getConfigMap() {
        return mConfigMap;
    }

    /**
     * 设置配置文件
     * @param configMap
     */
    public void setConfigMap(Map<String, Object> configMap){
        mConfigMap = configMap;
    }

    public final String getEnvironment(String key) {
        // An empty or null key returns null without a lookup; otherwise the key is resolved inside
        // mConfigMap by Json2JavaUtil.queryString.
        return TextUtils.isEmpty(key) ? null : Json2JavaUtil.queryString(mConfigMap, key);
    }

    public final String getEnvironment(String key, String defaultValue) {
        // Falls back to defaultValue both when the key is empty and when the lookup gives null;
        // for example, getEnvironment("", "x") returns "x".
        if (!TextUtils.isEmpty(key)) {
            String value = Json2JavaUtil.queryString(mConfigMap, key);
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public final Object getEnvironmentObject(String key) {
        // An empty key is only logged; the lookup below still runs with it.
        if (TextUtils.isEmpty(key)) {
            Logger.w(TAG, "your key is null");
        }
        // Unlike getEnvironment, this uses a plain Map.get, so the key must match a top-level
        // entry exactly; a null or empty map returns null.
        if (mConfigMap != null && !mConfigMap.isEmpty()) {
            return mConfigMap.get(key);
        }
        return null;
    }

    /**
     * 获取data目录下面的子目录
     * @param dirName
     * @return
     */
    public String getDataDir(String dirName) {
        return mApfApplication.getDataDir(dirName);
    }

    /**
     * 注册Activity周期对象
     * @param obj
     * @param bSystemActivity
     * @return
     */
    @Deprecated
    public boolean registerLifeCycleObserver(IActivityLifeCycle obj,boolean bSystemActivity) {
        // This and the other deprecated methods below forward unchanged to the matching delegate,
        // so they follow whatever instance onDestroy last put in place.
        return mApfSysNativeComponent.registerLifeCycleObserver(obj,bSystemActivity);
    }

    /**
     * 注册Activity周期对象
     * @param obj {@link IActivityLifeCycle}
     * @return 注册情况
     */
    @Deprecated
    public boolean registerLifeCycleObserver(IActivityLifeCycle obj) {
        return mApfSysNativeComponent.registerLifeCycleObserver(obj);
    }

    /**
     * 注册一个Webvew事件对象
     * @param key
     * @param obj 对象实现
     * @return boolean 注册是否成功
     */
    @Deprecated
    public boolean regiesterWebviewObserver(String key,WebviewObserver obj) {
        return mApfH5.regiesterWebviewObserver(key,obj);
    }

    /**
     * 注销一个Webvew事件对象
     * @param key
     * @return boolean 注销是否成功
     */
    @Deprecated
    public boolean unRegiesterWebviewObserver(String key) {
        return mApfH5.unRegiesterWebviewObserver(key);
    }

    /**
     * 不建议使用
     * @param obj {@link IActivityLifeCycle}
     * @return boolean
     */
    @Deprecated
    public boolean unRegisterLifeCycleObserver(IActivityLifeCycle obj) {
        return mApfSysNativeComponent.unRegisterLifeCycleObserver(obj);
    }

    /**
     * 注册菜单对象
     * @param obj 菜单对象实现
     */
    @Deprecated
    public void registerWebViewMenu(IWebViewMenuItem obj) {
        mApfH5.registerWebViewMenu(obj);
    }

    /**
     * 注销菜单对象
     * @param menuId 菜单id
     * @param menuName 菜单名字
     */
    @Deprecated
    public void unRegisterWebViewMenu(String menuId, String menuName){
        mApfH5.unRegisterWebViewMenu(menuId,menuName);
    }

    /**
     * 判断组件是否存在
     * @param comId 组件ID
     * @return 组件是否存在
     */
    @Deprecated
    public boolean componentExist(String comId) {
        return mApfComponent.componentExist(comId);
    }

    /**
     * 注册脚本方法
     * @param moudle
     */
    @Deprecated
    public void registerScriptMethod(IJsModule moudle) {
        // Goes straight to the JsBridgeManager singleton rather than to a delegate, so onDestroy
        // does not change where modules are registered.
        JsBridgeManager.getInstance().registerJsBirdge(moudle);

    }
    /**
     * 触发事件，不获得返回值
     * @param context 应用程序上下文
     * @param eventName 事件名字
     * @param arg 参数，必须是MapScriptable对象
     */
    @Deprecated
    public void triggerEvent(Context context,String eventName,MapScriptable arg) {
        mApfEvent.triggerEvent(context,eventName,arg);
    }

    /**
     * 触发事件，有返回值，同步调用
     * @param context 应用程序上下文
     * @param eventName 事件名
     * @param arg 参数，必须是MapScriptable对象
     * @return 时间触发返回的对象，是MapScriptable对象的返回数组
     */
    @Deprecated
    public MapScriptable[] triggerEventSync(Context context,String eventName,MapScriptable arg) {
        return mApfEvent.triggerEventSync(context,eventName,arg);

    }
    /**
     * 触发事件，异步调用
     * @param context 应用程序上下文
     * @param eventName 事件名
     * @param arg 参数，必须是MapScriptable对象
     */
    @Deprecated
    public void triggerEventAsync(Context context,String eventName,MapScriptable arg) {
        mApfEvent.triggerEventAsync(context,eventName,arg);
    }


    /**
     * 注册事件
     * @param context 应用程序上下文
     * @param id 事件名字
     * @param action 广播事件
     * @param claszzName
     * @param asy
     */

    @Deprecated
    public void registerEvent(Context context,String id,String action,String claszzName,boolean asy)
    {
        mApfEvent.registerEvent(context,id,action,claszzName,asy);
    }

    @Deprecated
    public void registerEvent(Context context,String id,String action,String claszzName)
    {
        mApfEvent.registerEvent(context,id,action,claszzName);
    }
    /**
     * 注销事件
     * @param context 应用程序上下文
     * @param id 事件名字
     * @param action 广播事件
     * @param claszzName
     * @param asy
     */

    @Deprecated
    public void unRegisterEvent(Context context,String id,String action,String claszzName,boolean asy)
    {
        mApfEvent.unRegisterEvent(context, id, action, claszzName, asy);

    }


    public void onDestroy() {

        LogHandler.w("Appfactory", "AppFactory  onDestroy 方法被调用--------------------------------");

        // Takes the same class lock as instance(), isInited, getExecutor and the task registration
        // methods, so those do not run in the middle of a teardown.
        synchronized (AppFactory.class) {
            // The whole teardown is one try block: an exception at any step skips every later
            // step, including the delegate swap, and is only logged.
            try {
                // The protocol manager is destroyed before any of the references it might use are
                // cleared.
                if (mProtocolManager != null) {
                    mProtocolManager.onDestroy();
                }
                // The receiver and lifecycle callback are unregistered before their fields are set
                // to null; the callback is removed from the application context, the context it is
                // expected to have been registered on.
                mApfConfig.getContext().unregisterReceiver(receiver);
                ((Application) mApfConfig.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                mActivityLifecycleCallbacks = null;
                receiver = null;
                mProtocolManager = null;
                mApfConfig = null;
                country = null;
                lang = null;

                // Lists and maps are cleared before their references are dropped, so anyone who
                // kept the old collection also sees it empty.
                if (componentEntries != null) {
                    componentEntries.clear();
                }
                componentEntries = null;
                mIGetAsertsStrategy = null;
                if (configManager != null) {
                    configManager.onDestory();
                }
                configManager = null;
                if (mApfData != null) {
                    // Only a data center that is a DataCenterImp gets onDestroy; any other
                    // IDataCenter implementation is left as it is.
                    IDataCenter iDataCenter = mApfData.getDataCenter();
                    if (iDataCenter != null && iDataCenter instanceof DataCenterImp) {
                        ((DataCenterImp) iDataCenter).onDestroy();
                    }
                }
                if (mPerformanceEventSave != null) {
                    mPerformanceEventSave.onDestroy();
                }
                if (mCurrentContext != null) {
                    mCurrentContext.clear();
                }
                mCurrentContext = null;
                if (mContainerActivityObserverList != null) {
                    mContainerActivityObserverList.clear();
                }
                mContainerActivityObserverList = null;
                if (mCommonActivityObserverList != null) {
                    mCommonActivityObserverList.clear();
                }
                mCommonActivityObserverList = null;
                // Dropping the executor makes the next getExecutor call build a new one.
                if (mDefaultTaskExecutor != null) {
                    mDefaultTaskExecutor = null;
                }
                // mTask and callbackList are replaced with new empty lists rather than set to
                // null, so registrations made after a teardown still work; the observer lists
                // above are set to null instead.
                if (mTask != null) {
                    mTask.clear();
                    mTask = new ArrayList<IRunnableWithContext>();
                }
                if (mRouteMap != null) {
                    mRouteMap.clear();
                    mRouteMap = null;
                }
                if (buildOption != null) {
                    buildOption.clear();
                    buildOption = null;
                }
                if (callbackList != null) {
                    callbackList.clear();
                    callbackList = new ArrayList<IApplicationCallback>();
                }
                // From here the delegate interfaces are replaced with fresh instances, so facade
                // methods that forward to them keep working and init can be called again.
                mApfData = new ApfDataImp();
                mApfApplication = new ApfApplicationImp();
                mApfEvent = new ApfEventImp();
                mApfComponent = new ApfComponentImp();
                mApfH5 = new ApfH5Imp();
                mApfSysNativeComponent = new ApfSysNativeComponentImp();
                mInitialize = new ApfInitializeImp();
                mApfJs = new ApfJsImp();
                mApfPage = new ApfPageImp();
                mApfProtocol = new ApfProtocolImp();
                mApfOther = new ApfOtherImp();
            } catch (Exception e) {
                LogHandler.w("Appfactory", "onDestroy error " + e.getMessage());
            }
        }


    }

    /**
     * 获取宿主Activity的周期对象
     * @return Activity的周期对象
     */
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        // Returns null after onDestroy, because the field is set to null there.
        return mActivityLifecycleCallbacks;
    }

    public Map<String, RouteBean> getRouteMap() {
        return mRouteMap;
    }

    public void setRouteMap(Map<String, RouteBean> mRouteMap) {
        this.mRouteMap = mRouteMap;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String mCountry) {
        country = mCountry;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String mLang) {
        lang = mLang;
    }

    public AppFactoryConfig getApfConfig() {
        return mApfConfig;
    }

    public void setApfConfig(AppFactoryConfig apfConfig) {
        mApfConfig = apfConfig;
    }

    /**
     * Returns the same ConfigManager that getConfigManagerImp returns, typed as the interface;
     * both return null before initializeConfig or setConfigManager and after onDestroy.
     */
    public final IConfigManager getConfigManager() {
        return configManager;
    }

    @Deprecated
    public ConfigManager getConfigManagerImp() {
        return configManager;
    }

    /**
     * 获取全局的json 转化工厂
     * @return
     */
    public IJsonFactory getJsonFactory() {
        return mJsonFactory;
    }

    /**
     * 设置全局Json转化工厂
     * @param factory
     */
    public void setJsonFactory(IJsonFactory factory) {
        mJsonFactory = factory;
    }

    /**
     * 设置当前编译版本
     * @param currentCompile
     */
    public void setCurrentCompile(int currentCompile) {
        this.mCurrentCompile = currentCompile;
    }

    /**
     * get the jsonObject that represents the config map
     * @return
     */
    @Deprecated
    public JSONObject getConfigJsonObject() {
        // Wraps mConfigMap in a new JSONObject on every call, so changes made to the returned
        // object do not reach the map.
        return new JSONObject(mConfigMap);
    }

    @Deprecated
    public void injectClassToJs(String key, Class<? extends IJsNewInstance> jsNewInstanceClazz) {
        mApfJs.injectClassToJs(key,jsNewInstanceClazz);
    }

    public IComponentEntryInterface getComponentEntryInterface() {
        return componentEntryInterface;
    }

    void setLazyInitComponentEntries(List<ComponentEntry> componentEntries) {
        this.lazyInitComponentEntries = componentEntries;
    }

    void setNormalComponentEntries(List<ComponentEntry> normalComponentEntries) {
        this.normalComponentEntries = normalComponentEntries;
    }

    public List<ComponentEntry> getLazyInitComponentEntries() {
        return lazyInitComponentEntries;
    }

    public List<ComponentEntry> getNormalComponentEntries() {
        return normalComponentEntries;
    }

    @Deprecated
    public String getAppRootSdCardDir(Context mContext) {
        return mApfApplication.getAppRootSdCardDir(mContext);
    }
    @Deprecated
    public JSONObject getAppSupportedLanguages(){
        Map<String, Object> mapLanguages = getAppSupportedLanguagesMap();
        // Returns null rather than an empty JSONObject when the delegate has no language map.
        return mapLanguages == null ? null : new JSONObject(mapLanguages);
    }
    @Deprecated
    public Map<String, Object> getAppSupportedLanguagesMap() {
        return mApfApplication.getAppSupportedLanguagesMap();
    }
    /**
     * 获取i18n信息,如果有配置的话
     */
    @Deprecated
    public String getAppLanguageType(){
        return mApfApplication.getAppLanguage();
    }
    @Deprecated
    public void goPage(Context mContext, String url) {
        mApfPage.goPage(mContext,url);
    }
    @Deprecated
    public void goPageForResult(PageUri info, ICallBackListener callBack) {
        mApfPage.goPageForResult(info,callBack);
    }

    @Deprecated
    public boolean isValidPageUrl(PageUri info) {
        return mApfPage.isValidPageUrl(info);
    }
    @Deprecated
    public PageWrapper getPage(final Context context, final PageUri info) {
        return mApfPage.getPage(context,info);
    }

    @Deprecated
    public boolean urlAvailable(String url) {
        return mApfPage.urlAvailable(url);
    }
    @Deprecated
    public IDetailDataSource getDetailDataSource(String protocolName, String name, String data, int dataIndex) {
        return mApfData.getDetailDataSource(protocolName,name,data,dataIndex);
    }
    @Deprecated
    public IListDataSource getListDataSource(String protocolName, String name, String data, int dataIndex) {
        return mApfData.getListDataSource(protocolName,name,data,dataIndex);
    }


    /**
     * 获取run时候用到的线程池
     * @return
     */
    public Executor getExecutor(){
        // Fast path without the lock, allowed because the field is volatile; the locked re-check
        // makes sure only one executor is ever created.
        if (mDefaultTaskExecutor != null){
            return mDefaultTaskExecutor;
        }
        synchronized (AppFactory.class){
            if (mDefaultTaskExecutor == null){
                // Created lazily from DefaultConfigurationFactory with the arguments 5 and 3 and
                // the builder's default processing type.
                mDefaultTaskExecutor = DefaultConfigurationFactory.createExecutor(5, 3,
                        AppFactoryConfig.Builder.DEFAULT_TASK_PROCESSING_TYPE);

            }
            return mDefaultTaskExecutor;
        }



    }
    @Deprecated
    public IDataCenter getDataCenter() {
        return mApfData.getDataCenter();
    }
    @Deprecated
    public void injectJsModule(IJsModule moudleName) {
        mApfJs.injectJsModule(moudleName);
    }
    @Deprecated
    public void invokeJsSDKAsync(SmcContext context, String module, String method, JSONObject params, IJsCallBack callBack) {
        mApfJs.invokeJsSDKAsync(context, module, method, params, callBack);
    }
    @Deprecated
    public Object invokeJsSDKSync(SmcContext context, String module, String method, JSONObject params) {
        return mApfJs.invokeJsSDKSync(context, module, method, params);
    }

    /**
     * 登录后调用
     * @param uid 用户id
     * @param loaderListener 皮肤资源等
     */
    public void afterLogin(long uid, ILoaderListener loaderListener) {
        mApfOther.afterLogin(uid,loaderListener);
    }

    /**
     * 获取宿主栈中最表层的Activity对象
     * @return 最近一次resume的Activity对象, 可能为null
     */
    public android.content.Context getCurrentActivityContext() {
        // Throws IllegalStateException when not initialized, even if an Activity reference is
        // still held.
        checkConfiguration();
        // Returns null before any resume, after a pause and before the next resume, after
        // onDestroy, or once the Activity has been garbage-collected.
        if (null != mCurrentContext) {
            return mCurrentContext.get();
        } else {
            return null;
        }

    }

    /**
     * 获取uid
     * @return
     */
    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    /**
     * 获取handler
     * @return
     */
    public Handler getHandler() {
        // Returns the handler created together with the singleton; getUiHandler instead asks the
        // application delegate for its handler.
        return mHandler;
    }

    @Deprecated
    public Handler getUiHandler() {
        return mApfApplication.getUiHandler();
    }

    public HomeBtnReceiver getReceiver() {
        return receiver;
    }

    public boolean isInited() {
        // Takes the class lock, so it waits for a running onDestroy to finish before reporting.
        synchronized (AppFactory.class) {
            return mApfConfig != null;
        }
    }

    /**
     * 通过类名和参数创建新实例
     * @return 新实例的代理
     */
    public IMulInstanceDelegate newInstance(String className, JSONObject paramObj){
        // Delegates straight to InvokeJsMethodUtils, so it does not depend on initialization or on
        // the delegates.
        return InvokeJsMethodUtils.getNewInstance(className, paramObj);
    }

    /**
     * 获取IApfData 接口
     * @return
     */
    public IApfData getIApfData() {
        return mApfData;
    }

    /**
     * 获取IApfApplication 接口
     * @return
     */
    public IApfApplication getIApfApplication() {
        return mApfApplication;
    }

    /**
     * 获取IApfEvent 接口
     * @return
     */
    public IApfEvent getIApfEvent() {
        return mApfEvent;
    }

    /**
     * 获取IApfComponent 接口
     * @return
     */
    public IApfComponent getIApfComponent() {
        return mApfComponent;
    }

    /**
     * 获取IApfH5 接口
     * @return
     */
    public IApfH5 getIApfH5() {
        return mApfH5;
    }

    /**
     * 获取IApfSysNativeComponent 接口
     * @return
     */
    public IApfSysNativeComponent getIApfSysNativeComponent() {
        return mApfSysNativeComponent;
    }

    /**
     * 调用已注册的任务
     * @param mContext
     */
    public void callTask(Context mContext) {
        mApfOther.callTask(mContext);
    }

    public HashMap<String, Object> getBuildOption() {
        return buildOption;
    }

    /**
     * 增加配置
     * @param key 属性名
     * @param value 属性值
     */
    public void setOption(String key, Object value) {
        // The first call creates the map; a later put with the same key overwrites the earlier
        // value.
        if (buildOption == null) {
            buildOption = new HashMap<String, Object>();
        }
        buildOption.put(key, value);
    }

    /**
     * 根据key 读取项目添加的属性值
     * @param key
     * @return
     */
    public Object getOption(String key) {
        // A null or empty key, or a map that was never created, returns null without a lookup.
        if (buildOption != null && !TextUtils.isEmpty(key)) {
            return buildOption.get(key);
        }
        return null;
    }

    @Deprecated
    public void registerApplicationCallback(IApplicationCallback callback) {
        // Locks the list object itself, not AppFactory.class; a null callback is ignored and one
        // already in the list is not added again.
        synchronized (callbackList) {
            if (callback != null) {
                if (!callbackList.contains(callback)) {
                    callbackList.add(callback);
                }
            }
        }
    }

    @Deprecated
    public void unregisterApplicationCallback(IApplicationCallback callback) {
        synchronized (callbackList) {
            if (callback != null) {
                // Removes only a callback that is present; a null or unknown callback leaves the
                // list unchanged.
                if (callbackList.contains(callback)) {
                    callbackList.remove(callback);
                }
            }
        }
    }

    public List<IApplicationCallback> getApplicationCallback() {
        // Returns the live list, not a copy, so callers that iterate it should hold its monitor as
        // register and unregister do.
        return callbackList;
    }

    public ArrayList<IActivityLifeCycle> getCommonActivityObserverList() {
        return mCommonActivityObserverList;
    }

    public ArrayList<IActivityLifeCycle> getContainerActivityObserverList() {
        return mContainerActivityObserverList;
    }

    public IGetAsertsStrategy getIGetAsertsStrategy() {
        return mIGetAsertsStrategy;
    }

    /**
     * 设置读取assets目录的策略
     * @param from  调用者
     * @param mIGetAsertsStrategy
     * @return 设置是否成功
     */
    public boolean setIgetAsertsStrategy(String from,IGetAsertsStrategy mIGetAsertsStrategy) {
        Logger.i("Appfactory",from+" 触发了设置读取assets文件夹策略");
        boolean bSuccess = false;
        // Whether to replace the current strategy is decided by ConfigUtils from the current and
        // proposed values; the method returns true only when the strategy was actually replaced.
        if (ConfigUtils.checkIGetAsertsStrategy(this.mIGetAsertsStrategy,mIGetAsertsStrategy)) {
            this.mIGetAsertsStrategy = mIGetAsertsStrategy;
            bSuccess = true;
        }
        return bSuccess;
    }

    public AppFactoryEventManger getAppFactoryEventManger() {
        return mAppFactoryEventManger;
    }

    public void setAppFactoryEventManger(AppFactoryEventManger mAppFactoryEventManger) {
        this.mAppFactoryEventManger = mAppFactoryEventManger;
    }


    public void setPerformanceEventSave(PerformanceEventSave mPerformanceEventSave) {
        this.mPerformanceEventSave = mPerformanceEventSave;
    }
    /**
     * 设置外部网页处理器
     * @param mExternalWebsiteHandler
     */
    public void setExternalWebsiteHandler( IExternalWebsiteHandler mExternalWebsiteHandler){
        this.mExternalWebsiteHandler = mExternalWebsiteHandler;
    }

    public IExternalWebsiteHandler getExternalWebsiteHandler() {
        return mExternalWebsiteHandler;
    }

    public IApfJs getIApfJs() {
        return mApfJs;
    }
    public IApfPage getIApfPage() {
        return mApfPage;
    }

    /**
     * Used as a guard by methods that need a configured instance, for example
     * getCurrentActivityContext.
     */
    public void checkConfiguration() {
        if (mApfConfig == null) {
            throw new IllegalStateException(ERROR_NOT_INIT);
        }
    }
    /**
     * 注册初始化任务
     */
    public void registerTaskAfterMainProcessLaunch(IRunnableWithContext command){
        if (command != null){
            // The class lock is held for adds and removes, but getTask returns the list without
            // locking and without copying it.
            synchronized (AppFactory.class){
                mTask.add(command);
            }
        }
    }

    /**
     * 注销启动任务
     */
    public void unRegisterTaskAfterMainProcessLaunch(IRunnableWithContext command){
        if (command != null){
            synchronized (AppFactory.class){
                mTask.remove(command);
            }
        }
    }

    /**
     * 获取任务队列
     */
    public ArrayList<IRunnableWithContext> getTask() {
        return mTask;
    }

    public IPerformSave getPerformSave() {
        return mPerformanceEventSave;
    }

    public ProtocolManager getProtocolManager(){
        return mProtocolManager;
    }

    public List<String> getComIdListByProviderFilter(String filterName) {
        // Returns the list stored for the filter, or null if the filter was never registered; the
        // list is live, not a copy.
        return mProviderFilter.get(filterName);
    }

    public String getComIdByProviderName(String providerName) {
        // Returns null for a provider name that was never registered, or that was rejected because
        // it was empty.
        return mProviderName.get(providerName);
    }
    /**
     * Forwards to mInitialTaskManager, the same manager that acquire, release and the listener
     * setter use.
     */
    public void startInitialTaskCountdown(){
        mInitialTaskManager.startCountdown();
    }
    public void releaseInitailTaskSep (int sep){
        mInitialTaskManager.releas(sep);
    }
    public void setInitialTaskListener( InitialTaskManager.IInitailTaskListener listener){
        mInitialTaskManager.setInitialTaskListener(listener);
    }

    /**
     * new Handler() binds to the Looper of whichever thread first calls instance(), and throws if
     * that thread has no Looper.
     */
    private Handler mHandler = new Handler();
}
