/*
 * Opens a web-type entry. Without network it shows a toast and returns false. Otherwise the
 * address gets its macro and component replacements; a valid web URL opens either in the built-in
 * web view or in a configured external page, and anything else is handed to AppFactory as a page
 * URI.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;

import utils.AfWebViewUtils;
import utils.urlParam.UrlMacroparameterUtils;

public class WebAppLaunch extends AbsAppLaunch {
    public WebAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean launch(Context context, AppCategoryItem item) {
        boolean ret = true;
        if (!Tools.isNetworkAvailable(context)) {
            AppUtil.showToastRes(context, R.string.appbox_network_error_to_set_network);
            ret = false;
        }
        else {
            // Unlike resolveUrl, this path does not expand the account placeholders such as
            // #uckey#.
            String url = item.getAddress();
            UrlMacroparameterUtils.UrlParamValue params = new UrlMacroparameterUtils.UrlParamValue();
            params.toUid = AppUtil.getCurrentUid();
            url = UrlMacroparameterUtils.replaceUrlParam(url, params);
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, url);

            if (WebViewActivity.isValidUrl(url)) {// 为合法的网址url
                if (TextUtils.isEmpty(AppboxComponent.getAppistExternWebviewPage())) {
                    AfWebViewUtils.startAfWebView(context, url, "", null, true, params);
                }
                else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppboxComponent.getAppistExternWebviewPage());
                    if (AppboxComponent.getAppistExternWebviewPage().contains("?")) {
                        sb.append("&");
                    }
                    else {
                        sb.append("?");
                    }
                    sb.append("appurl=").append(Uri.encode(url));

                    AppFactory.instance().goPage(context, sb.toString());
                }
            }
            else {
                AppFactory.instance().goPage(context, url);
            }
        }

        // Returns true whenever the network is available, whichever way the address was opened.
        return ret;
    }
}
