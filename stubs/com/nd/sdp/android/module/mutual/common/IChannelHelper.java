/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): a component's
 * channel in the e-learning container: set up with the app, its pages, fragment and events.
 */
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface IChannelHelper {

    void onInitChannel(Context context, ComponentBase componentBase);

    void afterInitChannel(Context context, ComponentBase componentBase);

    void onDestroyChannel();

    void dispatchChannelEvent(Context context, String event, MapScriptable data);

    Fragment getChannelFragment(String fragmentType);

    PageWrapper getPage(Context context, PageUri pageUri);

    boolean goPage(Context context, PageUri pageUri);
}
