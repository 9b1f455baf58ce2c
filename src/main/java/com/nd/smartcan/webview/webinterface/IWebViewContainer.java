package com.nd.smartcan.webview.webinterface;

/**
 * 承载网页的容器
 */
public interface IWebViewContainer {
}
