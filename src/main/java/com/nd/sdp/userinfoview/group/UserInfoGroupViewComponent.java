/*
 * Component entry point that the app factory framework initialises. onInit copies the cache expiry
 * from the component config into the shared UIVSInstance and subscribes onLangChange to the
 * language-changed event. It also passes the my_page_url service setting to AnonymousNameManager.
 * When the language changes, onLangChange forwards the new language as a local broadcast. getPage
 * and goPageForResult provide nothing, and goPage only opens a demo screen.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVSInstance;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 组件基类 初始化入口
 */
public class UserInfoGroupViewComponent extends ComponentBase {

    public UserInfoGroupViewComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        //init config data
        IConfigBean compCfgBean = getComponentConfigBean();
        // A missing property falls back to 86400 seconds (24*60*60), which is one day.
        int expireTime = compCfgBean.getPropertyInt("uv_cache_expiration_second", 24 * 60 * 60);
        UIVSInstance.instance().setCacheExpirationSecond(expireTime);

        //注册语言切换监听
        AppFactory.instance().registerEvent(getContext(), EVENTID_LANGUAGE_CHANGED, getId(),
                "onLangChange", true);
        // getServerUrl looks up the my_page_url key, so the value passed here may be the
        // configured URL, "unknown_host" or null.
        AnonymousNameManager.getInstance().setParams(getServerUrl(MY_PAGE_URL), null, null);
    }

    private static final String MY_PAGE_URL = "my_page_url";
    /**
     * Returns null for an empty key, or when there is no config manager or no service bean for
     * this component's id. Returns "unknown_host" when the bean lacks the key.
     */
    private String getServerUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String url = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean serviceCfgBean = configManager.getServiceBean(getId());
            if (serviceCfgBean != null) {
                url = serviceCfgBean.getProperty(host, "unknown_host");
            }
        }
        return url;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This component provides no page, so callers always get null.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context != null && pageUri != null && !TextUtils.isEmpty(pageUri.getPageName())) {
            String pageName = pageUri.getPageName();

            // this is a test entrance
            if (pageName.equals("userview")) {
                Intent intent = new Intent();
                intent.setClassName(context, "com.nd.sdp.userinfoview.demo.DemoActivity");
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    private static final String EVENTID_LANGUAGE_CHANGED = "event_app_language_changed";

    /**
     * Its name matches the string registered in onInit. It always returns null.
     */
    public MapScriptable onLangChange(Context context, MapScriptable mapScriptable) {
        if (context != null && mapScriptable != null) {
            String newLang = (String) mapScriptable.get("new_app_language");
            String oldLang = (String) mapScriptable.get("old_app_language");
            Intent intent = new Intent();
            intent.putExtra("new_lang", newLang);
            // The action is the numeric resource id as text, so receivers must register for the
            // same String.valueOf(R.id.uivs_lang_changed).
            intent.setAction(String.valueOf(R.id.uivs_lang_changed));
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
            // LocalBroadcastManager delivers only to receivers registered in this process.
            manager.sendBroadcast(intent);
        }
        return null;
    }

}
