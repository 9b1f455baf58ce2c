package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The search widget's component (com.nd.sdp.component.aggregationsearchcomponent): its page
 * "search" opens the search page of the portal named by "portal", with the providers the portal
 * server and the components' registered portals give it.
 */
public class SearchWidgetComponent extends ComponentBase {
    private static final String PAGE_SEARCH = "search";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        String portal = params == null ? null : params.get("portal");
        if (PAGE_SEARCH.equals(pageUri.getPageName()) && !TextUtils.isEmpty(portal)) {
            SearchManager.INSTANCE.startSearchActivity(context, portal);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
