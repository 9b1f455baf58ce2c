/*
 * Contract for the handler of one address scheme. It is initialized with parameters, builds or
 * opens pages from a parsed PageUri, exposes its event center and is torn down by onDestroy.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * 一种页面协议(cmp、http、plugin ...)的处理者
 */
public interface IResourceProtocol {

    void initialize(Map<String, Object> params);

    IEventCenterManager getEventCenterManager();

    void onDestroy();

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener listener);
}
