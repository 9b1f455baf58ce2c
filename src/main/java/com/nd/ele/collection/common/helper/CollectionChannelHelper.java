/*
 * Adapter that lets an aggregating channel framework reach the collection module, forwarding each
 * lifecycle, page and event call to the shared platform helper. The helper guards its own setup,
 * so onInitChannel here and the component's init do not configure it twice.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 提供给聚合框架的接口入口
 */

public class CollectionChannelHelper implements IChannelHelper {

    public static final String CHANNEL_NAME = "ecollection";


    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        // Only records the component if none is stored yet; actual setup happens in onInitChannel.
        CollectionPlatformHelper.getInstance().afterInit(componentBase);
        Ln.d("end");
    }

    @Override
    public void dispatchChannelEvent(Context context, String event, MapScriptable data) {
        CollectionPlatformHelper.getInstance().receiveEvent(context, event, data);
    }

    @Override
    public Fragment getChannelFragment(String fragmentType) {
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // false means the page name was not handled and no screen was started.
        return  CollectionPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        // Repeat calls after a successful setup are ignored by the helper's flag.
        CollectionPlatformHelper.getInstance().onInit(componentBase);
        Ln.d("end");
    }

}
