/*
 * Holds a platform WebResourceResponse behind IGlobWebResourceResponse. getWebResourceResponse
 * hands it back typed only as Object, so a caller needs a cast to WebResourceResponse to use it.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.webkit.WebResourceResponse;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;

public class DefGlobWebResourceResponse implements IGlobWebResourceResponse {
	WebResourceResponse mWebResourceResponse;
	public DefGlobWebResourceResponse(WebResourceResponse webResourceResponse){
		mWebResourceResponse = webResourceResponse;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public Object getWebResourceResponse() {
		return mWebResourceResponse;
	}
}
