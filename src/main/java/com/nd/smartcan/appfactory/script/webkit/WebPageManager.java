/*
 * Implements the page protocol by opening page URLs in WebContainerActivity, passing the URL as
 * the "url" extra. webUrl, called by the container, turns local and online light-app URLs into a
 * file or host address using the installed light app's record; other URLs pass through unchanged.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * http 协议 (也处理 https、本地与在线页面): 在网页容器中打开页面地址
 */
public class WebPageManager implements IResourceProtocol {

    @Override
    public void initialize(Map<String, Object> params) {
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        // This protocol has no event center, so callers get null.
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The wrapper names the container class and carries the page URL under the same extra key
        // that onCreate reads.
        PageWrapper page = new PageWrapper(WebContainerActivity.class.getName());
        page.setParam(WebContainerActivity.EXTRA_URL, pageUri.getPageUrl());
        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = intent(context, pageUri);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        Activity activity = listener.getActivityContext();
        // The result comes back to the listener's activity under the listener's request code.
        activity.startActivityForResult(intent(activity, pageUri), listener.getRequestCode());
    }

    /** 网页加载的地址: 本地页面在轻应用的文件夹中 (安装包的 assets 或更新后的应用文件), 在线页面在轻应用配置的 host 上; 不是轻应用的地址照原样加载 */
    static String webUrl(Context context, String url) {
        PageUri uri = new PageUri(url);
        boolean local = "local".equals(uri.getProtocol());
        if (!local && !"online".equals(uri.getProtocol())) {
            return url;
        }
        // Only local-h5 records are consulted, for online pages as well; an unknown plugin leaves
        // the URL as it is.
        LightComponent app = LightAppFactory.getInstance().getLightComponentList().getItem(uri.getPlugin(), LightComponent.TYPE_LOCAL_H5);
        if (app == null) {
            return url;
        }
        String page = uri.getPageUrl().substring(uri.getProtocol().length() + 3 + uri.getPlugin().length());
        if (!local) {
            return app.getHost() + page;
        }
        String folder = Path.getPath(context, app.getComponentId(), app.getType(), app.getLocation(), app.getCreateTime());
        return (app.getLocation() == LightComponent.Location.ASSET ? "file:///android_asset/" : "file://") + folder + page;
    }

    private static Intent intent(Context context, PageUri pageUri) {
        return new Intent(context, WebContainerActivity.class).putExtra(WebContainerActivity.EXTRA_URL, pageUri.getPageUrl());
    }
}
