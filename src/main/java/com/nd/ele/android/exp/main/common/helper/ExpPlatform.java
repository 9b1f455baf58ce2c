/*
 * Lifecycle hooks receive the platform's ComponentBase, the routing methods turn a PageUri into
 * either navigation or a returned PageWrapper, and receiveEvent takes a named event with its
 * MapScriptable arguments.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * What the exam player component hands on to the platform helper.
 */
public interface ExpPlatform {

    void onInit(ComponentBase componentBase);

    void onDestroy();

    void afterInit(ComponentBase componentBase);

    void goPage(Context context, PageUri pageUrl);

    /**
     * Hands the page back to the caller instead of opening it as goPage does.
     */
    PageWrapper getPage(Context context, PageUri pageUrl);

    void receiveEvent(Context context, String eventName, MapScriptable mapScriptable);
}
