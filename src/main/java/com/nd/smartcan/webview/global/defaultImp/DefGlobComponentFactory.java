/*
 * Default factory that builds the IGlob components over stock android.webkit classes. It creates a
 * wrapper on the shared WebIconDatabase, a DefGlobWebView for a given context, and a wrapped
 * WebResourceResponse.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;
import com.nd.smartcan.webview.outerInterface.IGlobWebIconDatabase;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;

import java.io.InputStream;

public class DefGlobComponentFactory implements IGlobComponentFactory {

	public DefGlobComponentFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public IGlobWebIconDatabase createWebIconDatabase() {
		return new DefGlobWebIconDatabase();
	}

	public IGlobWebResourceResponse createWebResourceResponse(
			String mimeType, String encoding, InputStream data) {
		// The MIME type, encoding and stream pass unchanged to the platform WebResourceResponse
		// constructor, and the wrapper later exposes that response as an Object.
		return new DefGlobWebResourceResponse(new WebResourceResponse(mimeType,
				encoding, data));
	}

	public IGlobWebView createWebView(Context context) {
		return new DefGlobWebView(context);
	}

}
