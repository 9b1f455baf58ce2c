/*
 * Factory the web container asks for its parts: an icon database, a response wrapping a stream
 * with its MIME type and encoding, and a WebView.
 */
package com.nd.smartcan.webview.outerInterface;

import android.content.Context;

import java.io.InputStream;

/**
 * 网页容器部件的工厂: 图标库、资源响应与 WebView
 */
public interface IGlobComponentFactory {

    IGlobWebIconDatabase createWebIconDatabase();

    IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data);

    IGlobWebView createWebView(Context context);
}
