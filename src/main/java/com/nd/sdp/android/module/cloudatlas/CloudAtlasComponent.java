/*
 * Bridges the app factory event bus to the analytics SDK behind ICloudAtlasBridge. afterInit
 * subscribes the component to two bus events, routing analytics operations to
 * dealWithDataAnalyticsEvent and handler registration to registerHandler. Analytics operations,
 * logout, and logins that carry a uid first run initIfNeeded, which picks the collector host,
 * installs an error callback and initialises the SDK once. dealWithDataAnalyticsEvent dispatches
 * on operate_name to page operations, then event operations, then two Boolean switches. When
 * onInit registers LifeCycleHelper, resume and pause are reported from that helper's
 * onactivityresume/onactivitypause events rather than from manual onresume/onpause operations.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.utils.Constant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasComponent extends ComponentBase {

    /**
     * The two method-name constants are passed to registerEvent and equal the names of the public
     * methods dealWithDataAnalyticsEvent and registerHandler, so renaming either method means
     * updating its constant too.
     */
    private static final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";
    private static final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
    private static final String HANDLER = "handler";

    private static final String TAG = "CloudAtlasComponent";

    private static final String CLOUDATLAS_SDK_ERROR = "CloudAtlasSdkError";
    private static final String SUB_EVENT_ID = "subEventId";

    /**
     * DATA_ANALYTICS_EVENT, OPERATE_NAME and the two activity operation names are protected so
     * LifeCycleHelper in this package can build the same requests.
     */
    protected static final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";

    private static final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";

    /**
     * Request keys: operate_name selects the operation, and operate_param carries its main
     * argument (a page name, an event key or a Boolean switch). The map and value keys carry extra
     * data for onevent and oneventvalue.
     */
    protected static final String OPERATE_NAME = "operate_name";
    private static final String OPERATE_PARAM = "operate_param";
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    private static final String OPERATE_PARAM_VALUE = "operate_param_value";

    /**
     * Operation names are compared with equalsIgnoreCase, so "onEvent" and "ONEVENT" both match
     * "onevent".
     */
    private static final String ON_EVENT = "onevent";
    private static final String ON_EVENT_VALUE = "oneventvalue";
    private static final String ON_PAGE_START = "onpagestart";
    private static final String ON_PAGE_END = "onpageend";

    private static final String ON_RESUME = "onresume";
    private static final String ON_PAUSE = "onpause";

    private static final String KEY_UID = "uid";
    protected static final String ON_ACTIVITY_RESUME = "onactivityresume";
    protected static final String ON_ACTIVITY_PAUSE = "onactivitypause";

    private static final String SET_DEBUG_ENABLED = "setDebugEnabled";
    private static final String OPEN_ACTIVITY = "openactivitydurationtrack";

    /**
     * Defaults to CloudAtlasFacade. A replacement set through setICloudAtlasBridge is initialised
     * only if it is set before the first initIfNeeded, because later calls see hasInit already
     * true.
     */
    private ICloudAtlasBridge mICloudAtlasBridge;

    /**
     * Read and written only inside the synchronized initIfNeeded.
     */
    private boolean hasInit = false;
    /**
     * Optional hook set by registerHandler; when present it may rewrite oneventvalue parameter
     * maps before they are sent.
     */
    private IDataAnalysisComponentHandler mDataAnalysisComponentHandler;

    /**
     * Becomes true once onInit has registered LifeCycleHelper; after that, manual onresume/onpause
     * requests are acknowledged but not forwarded.
     */
    private boolean filterLifeCycleEvent = false;

    public CloudAtlasComponent() {
        mICloudAtlasBridge = new CloudAtlasFacade();
    }

    protected void setICloudAtlasBridge(ICloudAtlasBridge iCloudAtlasBridge) {
        mICloudAtlasBridge = iCloudAtlasBridge;
    }

    /**
     * Installed on the SDK by initIfNeeded; SDK-internal errors are only logged.
     */
    private CloudAtlasErrorCallback cloudAtlasErrorCallback = new CloudAtlasErrorCallback() {
        @Override
        public void reportInnerError(String s) {
            Logger.e(TAG, "CloudAtlasSdkError:" + s);
        }
    };

    /**
     * Synchronized so concurrent bus callbacks cannot initialise twice. switchEnv runs before init
     * so that Constant.HOST is already set when the SDK starts.
     */
    private synchronized void initIfNeeded() {
        if (!hasInit) {
            switchEnv();
            //设置sdk错误回调
            mICloudAtlasBridge.setErrorCallback(cloudAtlasErrorCallback);

            Logger.i(TAG, "CloudAtlas get APP_ID from config.json");
            String appid = AppFactory.instance().getEnvironment("appid", "");
            Logger.i(TAG, "CloudAtlas APP_ID:" + appid);
            // A non-blank appid gets a suffix, so "abc" becomes "abc_android"; a missing or blank
            // value becomes null.
            if (appid != null && appid.trim().length() > 0) {
                appid = appid + "_android";
            } else {
                appid = null;
            }
            mICloudAtlasBridge.init(getContext(), appid, false);
            mICloudAtlasBridge.addExceptionHandler();
            // Set last, so if init or addExceptionHandler throws, the next call retries the whole
            // setup.
            hasInit = true;
        }
    }

    /**
     * A non-empty cloud_atlas_host property on the business component's service bean wins;
     * otherwise the host follows the app's environment type.
     */
    private void switchEnv() {
        boolean needContinue = true;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            String bussinessComponent = "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness";
            String host = configManager.getServiceBean(bussinessComponent).getProperty("cloud_atlas_host", null);
            if (host != null && !"".equals(host)) {
                Constant.HOST = host;
                needContinue = false;
                Logger.i(TAG, "CloudAtlas HOST from servicebean:" + Constant.HOST);
            }
        }

        if (needContinue) {
            ProtocolConstant.ENV_TYPE envType = getEnvironment();
            Logger.i(TAG, "ENV_TYPE:" + envType);
            // A null environment type leaves Constant.HOST unchanged; any type not listed gets the
            // fallback host in the default branch.
            if (envType != null) {
                switch (envType) {
                    case ENV_CN_DEV:
                        Constant.HOST = "http://collector.dev.example/";
                        break;
                    case ENV_CN_DEBUG:
                        Constant.HOST = "http://collector.debug.example/";
                        break;
                    case ENV_CN_QA:
                        Constant.HOST = "http://collector.qa.example/";
                        break;
                    case ENV_CN_PRE:
                        Constant.HOST = "http://collector.pre.example/";
                        break;
                    case ENV_CN_RELEASE:
                        Constant.HOST = "http://collector.beta.example/";
                        break;
                    default:
                        Constant.HOST = "http://collector.oth.example/";
                }
            }
            Logger.i(TAG, "CloudAtlas HOST:" + Constant.HOST);
        }
    }

    /**
     * dealWithDataAnalyticsEvent and registerHandler are reached only through these two
     * subscriptions, keyed by this component's id.
     */
    @Override
    public void afterInit() {
        // 注册事件监听
        AppFactory.instance().registerEvent(getContext(),
                DATA_ANALYTICS_EVENT, getId(), METHOD_DATA_ANALYTICS, false);

        AppFactory.instance().registerEvent(getContext(),
                APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, getId(), METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, false);
    }

    /**
     * The component provides no pages, so page requests return null or do nothing.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void logOutEvent(MapScriptable params) {
        super.logOutEvent(params);
        // Initialises on demand so that sign-off reaches a started SDK even when no analytics
        // event has arrived yet.
        initIfNeeded();
        mICloudAtlasBridge.onProfileSignOff();
    }

    @Override
    public void loginInEvent(MapScriptable params) {
        super.loginInEvent(params);
        // The uid is read as a Long and sent as its decimal string, so 1024 becomes "1024".
        // Without a uid, the method only logs and neither initialises nor signs in.
        Long uid = (Long) params.get(KEY_UID);
        if (uid != null) {
            String uidStr = uid.toString();
            initIfNeeded();
            mICloudAtlasBridge.onProfileSignIn(uidStr);
        } else {
            Logger.e(TAG, "用户id为空");
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {
        // Activity lifecycle callbacks exist from API 14. On older devices filterLifeCycleEvent
        // stays false, and resume and pause rely on manual onresume/onpause operations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Context context = getContext().getApplicationContext();
            if (context != null && context instanceof Application) {
                Application app = (Application) context;
                app.registerActivityLifecycleCallbacks(new LifeCycleHelper());
                filterLifeCycleEvent = true;
            }
        }
    }

    /**
     * 事件交互
     *
     * @param context  业务层上下文
     * @param mapScriptable 该方法入参占位
     * @return null
     */
    public MapScriptable dealWithDataAnalyticsEvent(Context context, MapScriptable mapScriptable) {
        // Init runs before the argument checks, so even a rejected request starts the SDK.
        initIfNeeded();

        if (context == null || mapScriptable == null) {
            Logger.e(TAG, "参数不能为空");
            return null;
        }

        // operate_name must be a non-empty String; a missing key or an empty value ends the
        // request.
        String operateName = "";
        if (mapScriptable.containsKey(OPERATE_NAME)) {
            operateName = (String) mapScriptable.get(OPERATE_NAME);
        }

        if (TextUtils.isEmpty(operateName)) {
            Logger.e(TAG, OPERATE_NAME + " 不能为空");
            return null;
        }

        Object operateParams = null;
        if (mapScriptable.containsKey(OPERATE_PARAM)) {
            operateParams = mapScriptable.get(OPERATE_PARAM);
        }

        // Each helper returns true when it recognises the name, even if the parameter was invalid,
        // so later branches never see that name. Unknown names fall through without a log.
        if (!dealWithPage(context, mapScriptable, operateName, operateParams)) {
            if (!dealWithEvent(context, mapScriptable, operateName, operateParams)) {
                if (operateName.equalsIgnoreCase(SET_DEBUG_ENABLED)) {
                    // Only a Boolean parameter is accepted; for example, operate_param given as
                    // the String "true" is rejected and logged.
                    if (operateParams != null && operateParams instanceof Boolean) {
                        Boolean whetherOpen = (Boolean) operateParams;
                        Logger.d(TAG, "setDebugEnabled:" + whetherOpen);
                        mICloudAtlasBridge.setLogEnabled(whetherOpen);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                } else if (operateName.equalsIgnoreCase(OPEN_ACTIVITY)) {
                    if (operateParams != null && operateParams instanceof Boolean) {
                        Boolean enable = (Boolean) operateParams;
                        Logger.d(TAG, "openActivityDurationTrack:" + enable);
                        mICloudAtlasBridge.openActivityDurationTrack(enable);
                    } else {
                        Logger.e(TAG, "operate_param error");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true for any of six page and lifecycle names. onresume/onpause are dropped while
     * LifeCycleHelper is active, but onactivityresume/onactivitypause, which that helper posts,
     * are forwarded every time. For the four lifecycle names the request context must be the
     * Activity itself, because it is cast to Activity.
     */
    private boolean dealWithPage(Context context, MapScriptable mapScriptable, String operateName, Object operateParams) {
        if (operateName.equalsIgnoreCase(ON_RESUME)) {
            if (!filterLifeCycleEvent) {
                Logger.d(TAG, "onResume");
                mICloudAtlasBridge.onResume((Activity) context);
            }
            return true;
        } else if (operateName.equalsIgnoreCase(ON_PAUSE)) {
            if (!filterLifeCycleEvent) {
                Logger.d(TAG, "onPause");
                mICloudAtlasBridge.onPause((Activity) context);
            }
            return true;
        } else if (operateName.equalsIgnoreCase(ON_PAGE_START)) {
            // onpagestart and onpageend need a String page name; any other type is logged and the
            // request still counts as handled.
            if (operateParams != null && operateParams instanceof String) {
                String pageName = (String) operateParams;
                Logger.d(TAG, "onPageStart:" + pageName);
                mICloudAtlasBridge.onPageStart(pageName);
            } else {
                Logger.e(TAG, "operate_param error");
            }
            return true;
        } else if (operateName.equalsIgnoreCase(ON_PAGE_END)) {
            if (operateParams != null && operateParams instanceof String) {
                String pageName = (String) operateParams;
                Logger.d(TAG, "onPageEnd:" + pageName);
                mICloudAtlasBridge.onPageEnd(pageName);
            } else {
                Logger.e(TAG, "operate_param error");
            }
            return true;
        } else if (operateName.equalsIgnoreCase(ON_ACTIVITY_RESUME)) {
            Logger.d(TAG, "onActivityResume");
            mICloudAtlasBridge.onResume((Activity) context);
            return true;
        } else if (operateName.equalsIgnoreCase(ON_ACTIVITY_PAUSE)) {
            Logger.d(TAG, "onActivityPause");
            mICloudAtlasBridge.onPause((Activity) context);
            return true;
        }

        return false;
    }

    /**
     * Returns true for onevent and oneventvalue whether or not an event was actually sent.
     */
    private boolean dealWithEvent(Context context, MapScriptable mapScriptable, String operateName, Object operateParams) {
        if (operateName.equalsIgnoreCase(ON_EVENT)) {
            if (operateParams != null && operateParams instanceof String) {
                String key = (String) operateParams;
                Logger.d(TAG, "onEvent:" + key);
                // A non-empty String under operate_param_map_value is sent as a subEventId
                // parameter: key "click" with value "share" sends {subEventId=share}. Otherwise
                // only the bare key is sent.
                Object valueParam = mapScriptable.get(OPERATE_PARAM_MAP_VALUE);
                if (valueParam == null || !(valueParam instanceof String) || TextUtils.isEmpty((String) valueParam)) {
                    mICloudAtlasBridge.onEvent(key);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put(SUB_EVENT_ID, (String) valueParam);
                    mICloudAtlasBridge.onEvent(key, params);
                }
            } else {
                Logger.e(TAG, "operate_param error");
            }
            return true;
        } else if (operateName.equalsIgnoreCase(ON_EVENT_VALUE)) {
            if (operateParams != null && operateParams instanceof String) {
                String key = (String) operateParams;
                Logger.d(TAG, "onEvent:" + key);
                // Events keyed CloudAtlasSdkError are only logged, never sent to the SDK.
                if (key.equals(CLOUDATLAS_SDK_ERROR)) {
                    Logger.d(TAG, " filt event :" + key);
                } else {
                    Object params = mapScriptable.get(OPERATE_PARAM_MAP);
                    if (params != null && params instanceof Map) {
                        // A registered handler may replace the parameter map, and its return value
                        // is used as the map that is sent.
                        if(mDataAnalysisComponentHandler != null){
                            params = mDataAnalysisComponentHandler.beforeEvent(key, params);
                        }
                        Object valueParam = mapScriptable.get(OPERATE_PARAM_VALUE);
                        // An Integer operate_param_value is attached as the event's numeric value,
                        // so 3 sends onEvent(key, params, 3). Anything else, such as the Long 3L
                        // or the String "3", sends the event without a value.
                        if (valueParam == null || !(valueParam instanceof Integer)) {
                            mICloudAtlasBridge.onEvent(key, (Map<String, String>) params);
                        } else {
                            mICloudAtlasBridge.onEvent(key, (Map<String, String>) params, (Integer) valueParam);
                        }
                    } else {
                        Logger.e(TAG, "operate_param_map error");
                    }
                }
            } else {
                Logger.e(TAG, "operate_param error");
            }
            return true;
        }
        return false;
    }


    /**
     * 注册事件总线处理器
     *
     * @param context  业务层上下文
     * @param mapScriptable param=IDataAnalysisComponentHandler的实现类
     * @return null
     */
    public MapScriptable registerHandler(Context context, MapScriptable mapScriptable){
        if(context == null || mapScriptable == null){
            Logger.e(TAG, "参数不能为空");
            return null;
        }

        // A null handler clears any earlier one. An object that does not implement
        // IDataAnalysisComponentHandler is only logged, and the previous handler stays in place.
        Object handler = mapScriptable.get(HANDLER);
        if(handler == null){
            mDataAnalysisComponentHandler = null;
            Logger.w(TAG, "注册的数据分析Handler为空");
        }else{
            if(handler instanceof IDataAnalysisComponentHandler){
                mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler)handler;
                Logger.w(TAG, "注册的数据分析Handler:" + mDataAnalysisComponentHandler.getClass().getName());
            }else{
                Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
            }
        }

        return null;
    }
}
