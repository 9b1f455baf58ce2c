package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The IM component's life: its start, its start's later steps, its end, the network's changes and
 * the user's sign-in and sign-out.
 */
public interface ComponentLifeCycleCallback {
    void onInit(IMComponent imComponent);

    void afterInit(IMComponent imComponent);

    void afterInitByAsyc(IMComponent imComponent);

    void onDestory(IMComponent imComponent);

    void onNetworkChange(IMComponent imComponent, boolean isNetworkGood);

    void loginEvent(IMComponent imComponent, MapScriptable params);

    void logoutEvent(IMComponent imComponent, MapScriptable params);
}
