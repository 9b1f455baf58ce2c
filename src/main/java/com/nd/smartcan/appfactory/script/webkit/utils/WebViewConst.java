package com.nd.smartcan.appfactory.script.webkit.utils;

/**
 * 网页容器的内核选择: 为 true 时选用 X5 内核, 否则系统 WebView
 */
public final class WebViewConst {

    public static boolean isUseX5 = false;

    private WebViewConst() {
    }
}
