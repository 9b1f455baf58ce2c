/*
 * Lists the calls the collection component passes on: the component's init and after-init, getPage
 * and goPage for a PageUri, named events carrying MapScriptable data, and destroy.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * What the collection component hands on to the platform helper.
 */
public interface CollectionPlatform {

    void onInit(ComponentBase componentBase);

    void afterInit(ComponentBase componentBase);

    PageWrapper getPage(Context context, PageUri pageUri);

    boolean goPage(Context context, PageUri pageUri);

    void onDestroy();

    void receiveEvent(Context context, String type, MapScriptable data);
}
