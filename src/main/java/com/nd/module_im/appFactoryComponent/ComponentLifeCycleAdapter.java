/*
 * Gives every lifecycle callback an empty body, so a component can extend this class and override
 * only the events it needs: init, async init, destroy, network change, login and logout. Each
 * callback receives the IMComponent that raised it.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 组件生命周期
 */
public class ComponentLifeCycleAdapter implements ComponentLifeCycleCallback {
    /** The component's context, set by the component when it creates the adapter. */
    Context context;

    public ComponentLifeCycleAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing here. A subclass that needs setup at init time overrides it.
     */
    @Override
    public void onInit(IMComponent imComponent) {

    }

    @Override
    public void afterInit(IMComponent imComponent) {

    }

    @Override
    public void afterInitByAsyc(IMComponent imComponent) {

    }

    @Override
    public void onDestory(IMComponent imComponent) {

    }

    @Override
    public void onNetworkChange(IMComponent imComponent, boolean isNetworkGood) {

    }

    @Override
    public void loginEvent(IMComponent imComponent, MapScriptable params) {

    }

    @Override
    public void logoutEvent(IMComponent imComponent, MapScriptable params) {

    }
}
