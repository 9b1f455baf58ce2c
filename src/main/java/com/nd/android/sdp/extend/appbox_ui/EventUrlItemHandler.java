package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Locale;
import java.util.Set;

import utils.urlParam.UrlMacroparameterUtils;

public class EventUrlItemHandler extends AbsAppLaunch {

    public static boolean isEventUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ENGLISH).startsWith("event://");
    }

    @Override
    protected boolean launch(Context context, AppCategoryItem item) {
	    String address = item.getAddress();
        if (isEventUrl(address)) {
	        Uri uri = Uri.parse(address);
	        Set<String> paramSet = uri.getQueryParameterNames();
	        // Stays null when the URI has no query parameters, so the event fires without
	        // arguments.
	        MapScriptable params = null;
	        if (null != paramSet && !paramSet.isEmpty()) {
		        params = new MapScriptable();
		        for (String key : paramSet) {
			        String value = uri.getQueryParameter(key);
			        params.put(key, value);
		        }
	        }
	        AppFactory.instance().triggerEvent(context, uri.getHost(), params);
        } else {
            address = resolveUrl(address);
	        String url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, address);
	        AppFactory.instance().goPage(context, url);
        }
        return true;
    }
}
