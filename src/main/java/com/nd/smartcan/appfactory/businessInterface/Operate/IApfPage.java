/*
 * Page navigation: resolves a PageUri to a page, opens a URL, opens a page whose result comes back
 * through a listener, and checks whether a URI or URL can be opened.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 页面打开与校验
 */
public interface IApfPage {

    PageWrapper getPage(Context context, PageUri uri);

    void goPage(Context context, String url);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    boolean isValidPageUrl(PageUri uri);

    boolean urlAvailable(String url);
}
