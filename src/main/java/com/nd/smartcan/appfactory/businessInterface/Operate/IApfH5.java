/*
 * Keyed registry of webview observers and a list of webview menu items; the boolean returns report
 * whether a registration or removal took effect.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.component.WebviewObserver;

/**
 * 网页容器的观察者与菜单
 */
public interface IApfH5 {

    boolean regiesterWebviewObserver(String key, WebviewObserver observer);

    boolean unRegiesterWebviewObserver(String key);

    void registerWebViewMenu(IWebViewMenuItem item);

    void unRegisterWebViewMenu(String menuId, String menuName);
}
