/*
 * Plugs the app box into the app factory as a component. afterInit passes configured URLs to the
 * app and page managers, stores the search-bar flag, extern web page and roles URL in static
 * fields behind static getters, subscribes to the cache-info event and registers a search
 * provider. afterInitByAsyn injects a JavaScript interaction bridge. getPage and goPage map the
 * page name "appboxList" to AppboxActivity. receiveEvent answers the cache-info event with the
 * image cache directory, and the login and logout hooks notify listeners or close activities.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.cmtirt.CmtIrtForJs;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AfWebViewUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class AppboxComponent extends ComponentBase {

	/**
	 * Component id passed when subscribing to the cache-info event.
	 */
	private static final String APPBOX_COMPONENT_ID = "com.nd.social.appbox";
    private static final String APPBOX_LIST_PAGE_NAME = "appboxList";
    private static final String TAG = "AppboxComponent";

    /**
     * Constant true, so getPage, goPage and receiveEvent always log.
     */
    private static final boolean isDebug = true;
	/**
	 * These statics are set from configuration in afterInit; until then the getters return these
	 * defaults.
	 */
	private static String sGetRolesUrl = "";
	private static boolean sShowSearchBar = true;
	private static String APPLIST_EXTERN_WEBVIEWPAGE = "";

    /**
     * 获取缓存信息的事件名
     */
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    /**
     * Type code sent as "type" for the image cache entry in receiveEvent.
     */
    private static final int TYPE_IMAGE = 2;
    
    /**
     * One cache entry: a type code and its directories. The constructor starts the list with a
     * single path.
     */
    private static class CacheInfo {
        public final int type; // 缓存类型
        public final List<String> paths; // 缓存路径 数组

        public CacheInfo(int type, String path) {
            this.type = type;
            this.paths = new ArrayList<String>();
            this.paths.add(path);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public AppboxComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getAppistExternWebviewPage() {
        return APPLIST_EXTERN_WEBVIEWPAGE;
    }

    public static String getRolesUrl() {
    	return sGetRolesUrl;
    }

    /**
     * Looks up key in this component's service configuration. An empty key, or a missing config
     * manager or bean, gives "". Otherwise the bean's value is returned with null as the default,
     * so a missing property yields null.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        IConfigManager config = AppFactory.instance().getConfigManager();
        if (config != null) {
            IConfigBean configBean = config.getServiceBean(getId());
            if (configBean != null) {
                return configBean.getProperty(key, null);
            }
        }
        return "";
    }

    public static boolean isShowSearchBar() {
    	return sShowSearchBar;
    }

	private void registerSearchComponent(){
		// Registered under the provider name "social_applist".
		SearchManager.INSTANCE.registerSearchProvider("social_applist", AppSearchProvider.class);
	}

    @Override
    public void afterInit() {
        super.afterInit();
        // Service URLs come from getServerUrl, while the search-bar flag, extern web page and
        // roles URL come from the component properties.
        AppManager.getInstance().initConfig(getContext(), getServerUrl("applist_url"));
		setShowSearchBar(getPropertyBool("showSearchBar", true));
        setAppistExternWebviewPage(getProperty("applist_extern_webviewpage", ""));
		setRolesUrl(getProperty("get_rolelist_url"));

        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
        // 自己本身订阅获取缓存信息的事件
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO,
                APPBOX_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);

        registerSearchComponent();
        // Obtains the shared login helper instance that loginInEvent later notifies.
        SocialLoginListenerUtils.getInstance();
    }

    private static void setAppistExternWebviewPage(String ename) {
        // All three static setters write under the class lock.
        synchronized (AppboxComponent.class) {
            APPLIST_EXTERN_WEBVIEWPAGE = ename;
        }
    }

	private static void setRolesUrl(String url) {
		synchronized (AppboxComponent.class) {
			sGetRolesUrl = url;
		}
	}

	private static void setShowSearchBar(boolean showSearchBar) {
		synchronized (AppboxComponent.class) {
			sShowSearchBar = showSearchBar;
		}
	}

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // 插件注入
        AfWebViewUtils.injectToJS(AppFactory.instance().getApplicationContext(), "social.interaction", new CmtIrtForJs(new ICmtIrtConfigInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getCmtIrtUrl() {
                // The URL is looked up on each call rather than stored, so it follows the
                // configuration at call time.
                return getServerUrl("interaction_url");
            }

            @Override
            public long getCurrentUid() {
                return AppUtil.getCurrentUid();
            }
        }));
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    // 获取页面
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        final String pageName = pageUri.getPageName();
        if (isDebug) Logger.i(TAG, "getPage: " + pageName);
        // Only "appboxList" maps to a page; any other name gives null.
        if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
        	return new PageWrapper(AppboxActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        final String pageName = pageUri.getPageName();
        if (isDebug) Logger.i(TAG, "goPage: " + pageName);

        if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
            // Only "appboxList" opens the activity, always with the back-button flag set; other
            // names do nothing.
            Intent intent = new Intent(context, AppboxActivity.class);
            intent.putExtra("show_back_button", true);
            context.startActivity(intent);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable mapScriptable) {

        if (isDebug) Logger.i(TAG,  "receiveEvent: methodName:" + methodName);

        try {
            // The reply has the form cache_info = [{"type": 2, "paths": ["<AppBox cache dir>"]}].
            // Only one entry with one path is built here.
            if (methodName.equals(EVENT_GET_CACHE_INFO)) {
                // AppSetting 请求缓存地址，这里只返回图片缓存
                CacheInfo cacheInfo = new CacheInfo(TYPE_IMAGE, ImageCacheHelper.getCacheDirectory().toString());
                // 缓存列表
                List<CacheInfo> list = new ArrayList<CacheInfo>();
                list.add(cacheInfo);

                // 获取缓存列表后，在MapScriptable中设置cache_info变量，需要使用JSON格式
                JSONArray jsonArray = new JSONArray();
                for (int i = 0, size = list.size(); i < size; i++) {
                    // 对于每一项缓存，cahcheInfo包括type信息和paths信息，其中paths对应多个目录
                    final JSONObject cacheInfoItem = new JSONObject();
                    cacheInfoItem.put("type", list.get(i).type);

                    // 对于多个目录的paths，使用JSONArray
                    final JSONArray paths = new JSONArray();
                    List<String> pathlist = list.get(i).paths;
                    for (int j = 0, sizeJ = pathlist.size(); j < sizeJ; j++) {
                        paths.put(pathlist.get(j));
                    }
                    cacheInfoItem.put("paths", paths);

                    jsonArray.put(cacheInfoItem);
                }

                MapScriptable out = new MapScriptable();
                out.put("cache_info", jsonArray);
                return out;
            }
        } catch (JSONException e) {
           // On a JSON error the message is logged and the event falls through to the base class
           // handler, as every other event name does.
           Logger.e(TAG, e.getMessage());
        }

        return super.receiveEvent(context, methodName, mapScriptable);
    }

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

	}

	/** 登录相关相关**/

	/**
	 * 登录成功监听器的key
	 */
	public static final String LOGIN_LISTENER_KEY = "appbox_login_listener";


	/**
	 * 处理登录成功后的事件
	 */
	@Override
	public void loginInEvent(MapScriptable obj) {
		// Listeners registered under LOGIN_LISTENER_KEY are notified before the base login
		// handling runs.
		SocialLoginListenerUtils.getInstance().notifyLoginSuccess(LOGIN_LISTENER_KEY);
		super.loginInEvent(obj);
	}

	/**
	 * 处理退出的事件
	 */
	@Override
	public void logOutEvent(MapScriptable obj) {
		super.logOutEvent(obj);
		// Open activities are closed after the base logout handling.
		StackManager.closeActivities();
	}
}
