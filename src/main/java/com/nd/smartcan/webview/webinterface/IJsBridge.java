package com.nd.smartcan.webview.webinterface;

/**
 * 网页脚本调用原生的桥
 */
public interface IJsBridge {
}
