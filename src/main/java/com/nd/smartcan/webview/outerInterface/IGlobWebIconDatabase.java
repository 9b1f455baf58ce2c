/*
 * Icon store for web pages, opened at a given path.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * 网页图标库
 */
public interface IGlobWebIconDatabase {

    void open(String path);
}
