/*
 * Registers the JS SDK's native pieces with the app factory once the component has initialised. An
 * LRUCacheModule instance is injected as a ready module, and the ListDataProviderModule class is
 * injected under its MODULE_NAME so that scripts can create instances of it. Every page method is
 * empty or returns null, and onInit and onDestroy do nothing.
 */
package com.nd.sdp.smartcan.appfactoryjssdk;

import android.content.Context;

import com.nd.sdp.smartcan.appfactoryjssdk.js.LRUCacheModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.ListDataProviderModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 应用工厂的 JS SDK 组件: 把 SDK 的原生模块 (内存缓存) 与可新建的类 (列表数据) 交给脚本. 没有页面.
 */
public class JsSdkComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        // The base class's afterInit runs before both injections.
        super.afterInit();
        AppFactory.instance().injectJsModule(new LRUCacheModule());
        AppFactory.instance().injectClassToJs(ListDataProviderModule.MODULE_NAME, ListDataProviderModule.class);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null for every page URI, so callers get no page from this component.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
