/*
 * Makes this component the entry point of a learning module inside an app-factory host. onInit
 * stores the instance in the static sMutualComponent and subscribes to ready(), which runs init()
 * once on an io thread. init() sets up the older learning library, configs, search, platform URLs
 * and React packages. afterInit registers the host events that receiveEvent later handles: it
 * handles its own keys first, then passes the event to the old helper and each channel helper, and
 * then re-posts some keys on EventBus. Page routing, navigation and badges go through
 * ChannelFactory's helpers, with fixed page names mapped straight to activities.
 */
package com.nd.sdp.android.module.mutual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.collection.common.helper.CollectionPlatformHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.rn.common.CommonPackage;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELBadget;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.view.base.webview.EleWebviewActivity;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.android.module.mutual.view.test.ElWebTestActivity;
import com.nd.sdp.android.module.mutual.view.widget.react.cmpview.CmpViewPackage;
import com.nd.sdp.android.module.mutual.view.widget.react.viewpager.FixViewPagerPackage;
import com.nd.sdp.ele.rn.common.EleCommonPackage;
import com.nd.sdp.rn.common.SdpCommonPackage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Host component that routes pages and events to channel helpers and merges their badges through
 * IBadget.
 */
public class MutualComponent extends ComponentBase implements IBadget {
    private static final String TAG = "MutualComponent";
    public static final String URI = "cmp://com.nd.hy.elearning/";
    public static final String SEPARATOR = "?";

    public static final String MUTUAL_COMPONENT_ELEARNING = "main";
    public static final String MUTUAL_COMPONENT_COMPULSORY_STUDY = "forcestudy";
    public static final String MUTUAL_COMPONENT_TEST = "test";
    public static final String MUTUAL_COMPONENT_WEBVIEW = "webview";

    private static final String UC_LOGIN_SUCCESS  = "uc_on_login_success";
    private static final String UC_LOGOUT_SUCCESS  = "uc_on_logout";
    public static final String NOTIFY_APP_KEY_CHANGE = "notifyAppKeyChange";
    public static final String MY_STUDY_TYPE_DOWNLOAD = "type=download";
    public static final String MY_STUDY_TYPE_SEARCH = "type=search";
    public static final String MY_STUDY_TYPE_QUESTION = "type=myqa";
    public static final String EVENT_NAME_SUBSCRIBE_UPDATE_DOT = "EVENT_NAME_SUBSCRIBE_UPDATE_DOT";
    public static final String SEND_SUBSCRIBE_EVENT_UPDATE_DOT = "ele_subscription_state";
    public static final String RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT = "ele_subscription_state_callback";
    public static final String RECEIVE_SUBSCRIBE_KEY_STATE = "state";
    public static final String CLOSE_MY_INTEREST_FRAGMENT = "onEleRnCloseInterest";
    public static final String USER_ROLE_CHANGE = "USERINFO_ROLE_SWITCH_EVENT";
    /**
     * Guarded by the synchronized init(), so mutualonInit runs at most once per process after it
     * has succeeded.
     */
    private static boolean sHasInit;
    /**
     * Set only in onInit. The static setup methods read it, so onInit must run before init();
     * setPlatfrom calls getId() on it and would throw if it were still null.
     */
    private static ComponentBase sMutualComponent;

    /**
     * Reads the sync key off the main thread and parses it on the main thread as
     * project:client:appKey into Config. For example, "12:34:abc" gives sProjectId 12, sClientId
     * 34 and sAppKey "abc", and ":34:abc" gives sProjectId 0. "12:34:" splits into only two parts
     * because String.split drops trailing empties, so Config is left unchanged. Any parts after
     * the third are ignored.
     */
    private void getSrcKey(){
        // 同步项目ID、客户端ID和AppKey，结束后通知登录成功
        Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // defer makes getSyncSrcKey run at subscription time on the io scheduler rather
                // than on the caller's thread.
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                // The same sticky login event is posted on completion and on error, so waiting
                // listeners are notified even when the key fetch fails.
                EventBus.postEventSticky("mfAucUserLoginSuccess",new Object());
            }

            @Override
            public void onError(Throwable e) {
                EventBus.postEventSticky("mfAucUserLoginSuccess",new Object());
            }

            @Override
            public void onNext(String s) {
                // Both an empty key and the bare "::" are skipped, which leaves the earlier Config
                // values in place.
                if (!TextUtils.isEmpty(s) && !"::".equals(s)){
                     String[] clientKey = s.split(":");
                    if (clientKey != null && clientKey.length >= 3){
                        Config.sProjectId = TextUtils.isEmpty(clientKey[0]) ? 0 : Long.valueOf(clientKey[0]);
                        Config.sClientId = TextUtils.isEmpty(clientKey[1]) ? 0 : Long.valueOf(clientKey[1]);
                        Config.sAppKey = clientKey[2];
                    }
                }
            }
        });
    }

    /**
     * Handles the component's own keys, matched case-insensitively; unknown keys fall through with
     * no effect.
     */
    private void handleMutualReceive(String key, MapScriptable params){
        // Logs out only when params.success stringifies to "true", so either a Boolean true or the
        // string "true" qualifies.
        if (UC_LOGOUT_SUCCESS.equalsIgnoreCase(key) && params != null && TextUtils.equals(String.valueOf(params.get("success")),"true")){
            ElearningConfigs.logout();
        } else if ("ele_config".equalsIgnoreCase(key)){
            // Defaults to an empty string when params is null or has no e_cnf_key; the value is
            // only logged.
            String confKey = "";
            if (null != params) {
                confKey = params.containsKey("e_cnf_key") ? (String)params.get("e_cnf_key") : confKey;
            }
            Log.i(TAG,"key="+confKey);
        } else if ("mutual_location".equalsIgnoreCase(key)){
            if (null != params && params.containsKey("e-mutual-item-key")){
                String channelId = (String)params.get("e-mutual-item-key");
                EventBus.postEventSticky("mutualLocation", channelId);
            }
        } else if (UC_LOGIN_SUCCESS.equalsIgnoreCase(key)){
            // getSrcKey is asynchronous, so mfRequestChannelType is posted before the new project,
            // client and app key values reach Config.
            getSrcKey();
            EventBus.postEventSticky("mfRequestChannelType",new Object());
        } else if (RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT.equalsIgnoreCase(key)) {
            // Stays false when params is null or has no state key; if the key is present, its
            // value must be a Boolean for the cast.
            boolean state = false;
            if (null != params) {
                state = params.containsKey(RECEIVE_SUBSCRIBE_KEY_STATE) ? (boolean)params.get(RECEIVE_SUBSCRIBE_KEY_STATE) : state;
            }
            EventBus.postEvent(EVENT_NAME_SUBSCRIBE_UPDATE_DOT,state);
        }
    }

    /**
     * The flag is set only after mutualonInit returns, so an exception there leaves sHasInit false
     * and a later call retries.
     */
    public static synchronized void init(){
        if (!sHasInit){
            mutualonInit();
            sHasInit = true;
        }
    }

    /**
     * Registers the observable under "mutual" so other code can wait on it, then subscribes at
     * once so init starts now. Later subscribers run init() again, which the flag turns into a
     * no-op.
     */
    private void initLazy() {
        Observable<Boolean> observable = ready();
        LazyInitManager.putReadyObservable("mutual", observable);
        observable.subscribe();
    }

    /**
     * Captures the four URLs in an anonymous IPlatform and replaces Config.PLATFORM with it.
     */
    private static void initPlatform(final String baseUrl, final String oldBaseUrl, final String tagBaseUrl,final  String recommendBaseUrl){
        Config.PLATFORM = new IPlatform() {
            @Override
            public String getBaseUrl() {
                return baseUrl;
            }

            @Override
            public String getOldBaseUrl() {
                return oldBaseUrl;
            }

            @Override
            public String getTagBaseUrl() {
                return tagBaseUrl;
            }

            @Override
            public String getRecommendBaseUrl() {
                return recommendBaseUrl;
            }
        };
    }

    private static final String DEFAULT_BASEURL = "http://gateway.mutual.example";
    private static final String DEFAULT_OLDBASEURL = "http://api.mutual.example";
    private static final String DEFAULT_TAGBASEURL = "http://tag.mutual.example";
    private static final String DEFAULT_RECOMMENDBASEURL = "http://recommend.mutual.example";

    /**
     * Order matters: the old library and ElearningConfigs are initialised before the search,
     * platform URL, search button and collection setup that follow, and all of them read
     * sMutualComponent.
     */
    public static void mutualonInit() {
        //初始化老库
        OldElearningIChannelHelper mutualIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (mutualIChannelHelper != null) {
            mutualIChannelHelper.onInitChannel(AppContextUtil.getContext(), sMutualComponent);
        }

        ElearningConfigs.init(sMutualComponent);

        EleSearchAppHelper.getInstance().onInit(AppContextUtil.getContext(),sMutualComponent);
        setPlatfrom();
        // 是否需要显示搜索按钮
        setSearchBtnStatus();
        // 统一收藏入口平台
        CollectionPlatformHelper.getInstance().onInit(sMutualComponent);

    	// Adds the React packages to the shared instance manager once, because the sHasInit guard
    	// in init() keeps this method from running again.
    	NdReactInstanceManager.getInstance().addReactPackage(new CommonPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new SdpCommonPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new EleCommonPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new ReactImageZoom());
        NdReactInstanceManager.getInstance().addReactPackage(new BgImageView());
        NdReactInstanceManager.getInstance().addReactPackage(new CmpViewPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new FixViewPagerPackage());
    }

    /**
     * Emits a single true on the main thread after init() has run on an io thread.
     */
    public static Observable<Boolean> ready(){
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each host is looked up in the component config by section and key, and a null or empty
     * result falls back to the matching DEFAULT constant.
     */
    private static void setPlatfrom() {
        String configId = sMutualComponent.getId();
        String url = EleConfigPropertyUtils.getServerHost(configId,"elearning2","gateway");
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASEURL;
        }
        String oldUrl = EleConfigPropertyUtils.getServerHost(configId,"elearning2","net");
        if (TextUtils.isEmpty(oldUrl)) {
            oldUrl = DEFAULT_OLDBASEURL;
        }
        String tagUrl = EleConfigPropertyUtils.getServerHost(configId,"e_rn_tag","host");
        if (TextUtils.isEmpty(tagUrl)) {
            tagUrl = DEFAULT_TAGBASEURL;
        }

        String recommendUrl = EleConfigPropertyUtils.getServerHost(configId,"erec_course","host");
        if (TextUtils.isEmpty(recommendUrl)){
            recommendUrl = DEFAULT_RECOMMENDBASEURL;
        }

        initPlatform(url,oldUrl,tagUrl,recommendUrl);
    }

    private static void setSearchBtnStatus() {
        // Reads the elearning_search property and defaults to true when it is absent.
        Config.sShowSearchBtn = sMutualComponent.getPropertyBoo("elearning_search", true);
    }

    @Override
    public void afterInit() {
        // ElearningConfigs.init is called again here with this instance, in addition to the call
        // in mutualonInit.
        super.afterInit();
        Log.i(TAG,"afterInit");
        ElearningConfigs.init(this);

        // Each registration binds a host event to a method name equal to the event name on this
        // component's id, so receiveEvent receives that name as method.
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGIN_SUCCESS,
                this.getId(), UC_LOGIN_SUCCESS, true);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGOUT_SUCCESS,
                this.getId(), UC_LOGOUT_SUCCESS, true);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "mutual_location",
                this.getId(), "mutual_location", true);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT,
                this.getId(), RECEIVE_SUBSCRIBE_EVENT_UPDATE_DOT, true);
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), CLOSE_MY_INTEREST_FRAGMENT,
                                            this.getId(), CLOSE_MY_INTEREST_FRAGMENT, true);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), USER_ROLE_CHANGE,
                                            this.getId(), USER_ROLE_CHANGE, true);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), NOTIFY_APP_KEY_CHANGE,
                                            this.getId(), NOTIFY_APP_KEY_CHANGE, true);

        // Only logs whether an app key is present; no action depends on it here.
        String _key = ElearningConfigs.getAppKey();
        if(null == _key){
            Log.i(TAG,"null == sAppKey");
        }else{
            Log.i(TAG,"sAppKey is set");
        }
        OldElearningIChannelHelper mutualIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (mutualIChannelHelper != null){
            mutualIChannelHelper.afterInitChannel(AppContextUtil.getContext(), this);
        }
        // Passes sMutualComponent, which onInit set to this same instance.
        CollectionPlatformHelper.getInstance().afterInit(sMutualComponent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Sets Config.sPageType as a side effect; "main" and "forcestudy" both map to
        // EleStudyActivity and are told apart only by that field.
        if (MUTUAL_COMPONENT_ELEARNING.equals(pageUri.getPageName())) {
            Config.sPageType=MUTUAL_COMPONENT_ELEARNING;
            return new PageWrapper(EleStudyActivity.class.getName());
        } else if (MUTUAL_COMPONENT_COMPULSORY_STUDY.equals(pageUri.getPageName())) {
            Config.sPageType=MUTUAL_COMPONENT_COMPULSORY_STUDY;
            return new PageWrapper(EleStudyActivity.class.getName());
        } else if (MUTUAL_COMPONENT_TEST.equals(pageUri.getPageName())) {
            Config.sPageType=MUTUAL_COMPONENT_TEST;
            return new PageWrapper(ElWebTestActivity.class.getName());
        }else{
            // Other names, including "webview", go to the channel helpers in the map's iteration
            // order, and the first non-null PageWrapper wins.
            Map<String, IChannelHelper> elChannelHelperMap = ChannelFactory.getChannelMap();
            if (elChannelHelperMap != null){
                for (IChannelHelper elChannelHelper:elChannelHelperMap.values()) {
                    if (elChannelHelper != null){
                        try{
                            PageWrapper pageWrapper = elChannelHelper.getPage(context,pageUri);
                            if (pageWrapper != null){
                                return pageWrapper;
                            }
                        } catch (Exception e) {
                            // Exceptions are caught per helper, so one failing helper does not
                            // stop the remaining helpers from being asked.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Null when no fixed name matched and no helper returned a page.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Calls equals on getPageName(), so a null page name would throw here, unlike getPage.
        if (pageUri.getPageName().equals(MUTUAL_COMPONENT_ELEARNING)) {
            Intent _intent = new Intent(context, EleStudyActivity.class);
            Config.sPageType=MUTUAL_COMPONENT_ELEARNING;
            // Both study entries open with the back button flag set to true.
            _intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(_intent);
        } else if (pageUri.getPageName().equals(MUTUAL_COMPONENT_COMPULSORY_STUDY)) {
            Intent _intent = new Intent(context, EleStudyActivity.class);
            Config.sPageType=MUTUAL_COMPONENT_COMPULSORY_STUDY;
            _intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(_intent);
        }else if (pageUri.getPageName().equals(MUTUAL_COMPONENT_WEBVIEW)) {
            Intent _intent = new Intent(context, EleWebviewActivity.class);
            Config.sPageType=MUTUAL_COMPONENT_WEBVIEW;

            // Both values are URL-decoded and passed as extras; a missing parameter is passed
            // unchanged.
            String load_url = pageUri.getParamHaveURLDecoder("load_url");
            String title = pageUri.getParamHaveURLDecoder("title");

            Bundle extras = new Bundle();
            extras.putSerializable("load_url", load_url);
            extras.putSerializable("title", title);
            _intent.putExtras(extras);

            context.startActivity(_intent);
        }else{
            if(pageUri.getPageUrl().startsWith("cmp://com.nd.hy.elearning/emylearn?type="))
            {
                pageUri.getParam().put("policy", "mutual");
            }
            // 先交给各业务线处理，都未处理时交给老库
            Map<String, IChannelHelper> elChannelHelperMap = ChannelFactory.getChannelMap();
            if (elChannelHelperMap != null){
                for (IChannelHelper elChannelHelper:elChannelHelperMap.values()) {
                    if (elChannelHelper != null){
                        try{
                            // A helper returning true has handled navigation, so the remaining
                            // helpers and the old-library fallback are skipped.
                            if (elChannelHelper.goPage(context,pageUri)){
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Reached only when no channel helper returned true; "test" is not matched above and
            // also ends up in this path.
            OldElearningIChannelHelper mutualIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (mutualIChannelHelper != null){
                mutualIChannelHelper.goPage(context,pageUri);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Override
    public void onDestroy() {
        // Only the old-library helper is told to shut down; channel helpers are not notified here.
        OldElearningIChannelHelper mutualIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (mutualIChannelHelper != null){
            mutualIChannelHelper.onDestroyChannel();
        }
    }

    @Override
    public void onInit() {
        // The context and ready flag are set first, because the steps that follow and the later
        // lazy init read AppContextUtil.getContext().
        AppContextUtil.init(AppContextUtils.getContext());
        AppContextUtil.setIsReady(true);
        ComponentBase mutualIChannelHelper = this;
        // Must be assigned before initLazy, since init() reads this static field.
        sMutualComponent = mutualIChannelHelper;
        MutualChannel.initChannels(AppContextUtils.getContext());
        initLazy();
    }

    /**
     * 获取消息总汇的消息
     */
    @Override
    public BadgetStatus queryBadget(String s) {
        // Asks only the helpers that implement IELBadget, in map order, and returns the first
        // non-null status, or null if there is none.
        Map<String,IChannelHelper> channelHelperList = ChannelFactory.getChannelMap();
        if (channelHelperList != null){
            for (IChannelHelper mutualIChannelHelper:channelHelperList.values()){
                if (mutualIChannelHelper != null && mutualIChannelHelper instanceof IELBadget){
                    if (((IELBadget)mutualIChannelHelper).queryBadget(s) != null)
                    return ((IELBadget)mutualIChannelHelper).queryBadget(s);
                }
            }
        }
        return null;
    }

    @Override
    public MapScriptable receiveEvent(Context context, String method, MapScriptable params) {
        Log.i(TAG,"receiveEvent,method="+method);
        handleMutualReceive(method,params);

        //老学习平台的处理
        OldElearningIChannelHelper mutualIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (mutualIChannelHelper != null){
            mutualIChannelHelper.dispatchChannelEvent(context,method,params);
        }

        //需要每个业务线返回事件
        Map<String, IChannelHelper> elChannelHelperMap = ChannelFactory.getChannelMap();
        if (elChannelHelperMap != null){
            for (IChannelHelper elChannelHelper:elChannelHelperMap.values()) {
                if (elChannelHelper != null){
                    try{
                        // Exceptions are caught per helper so that the remaining helpers still
                        // receive the event.
                        elChannelHelper.dispatchChannelEvent(context,method,params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 关闭我的兴趣页面
        if (CLOSE_MY_INTEREST_FRAGMENT.equalsIgnoreCase(method)) {
            // A plain event, not a sticky one, so only subscribers already registered receive it.
            EventBus.postEvent("ele_mf_close_my_interest_fragment");
        } else if (USER_ROLE_CHANGE.equalsIgnoreCase(method)) {
            EventBus.postEventSticky("ele_mf_user_change_role");
        } else if (NOTIFY_APP_KEY_CHANGE.equalsIgnoreCase(method)) {
            // Stays empty when params is null, which leads to the error log below instead of a
            // post.
            String appKey = "";
            if (null != params) {
                appKey = (String) params.get("appKey");
            }

            if (TextUtils.isEmpty(appKey)) {
                Log.e(TAG, "NOTIFY_APP_KEY_CHANGE: appKey is null");
            } else {
                // A sticky post, so subscribers that register later still receive the latest app
                // key.
                EventBus.postEventSticky("ele_mf_app_key_change", appKey);
            }
        }

        // The returned value comes from the base class in every case.
        return super.receiveEvent(context,method,params);
    }

    @Override
    public void registerBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {
        Map<String,IChannelHelper> channelHelperList = ChannelFactory.getChannelMap();
        if (channelHelperList != null){
            for (IChannelHelper mutualIChannelHelper:channelHelperList.values()){
                if (mutualIChannelHelper != null && mutualIChannelHelper instanceof IELBadget){
                    ((IELBadget)mutualIChannelHelper).registerBadgetChange(s,iBadgetChangeListener);
                }
            }
        }
    }

    @Override
    public void unRegisterBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {
        Map<String,IChannelHelper> channelHelperList = ChannelFactory.getChannelMap();
        if (channelHelperList != null){
            for (IChannelHelper mutualIChannelHelper:channelHelperList.values()){
                if (mutualIChannelHelper != null && mutualIChannelHelper instanceof IELBadget){
                    ((IELBadget)mutualIChannelHelper).unRegisterBadgetChange(s,iBadgetChangeListener);
                }
            }
        }
    }
}
