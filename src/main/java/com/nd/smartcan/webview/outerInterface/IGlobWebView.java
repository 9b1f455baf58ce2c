package com.nd.smartcan.webview.outerInterface;

/**
 * 网页容器所用的 WebView
 */
public interface IGlobWebView {
}
