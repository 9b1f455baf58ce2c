package com.nd.smartcan.webview.webinterface;

/**
 * 原生与网页之间的桥
 */
public interface IBridge {
}
