/*
 * Keeps webview observers by key and menu items in registration order; every method is
 * synchronized on this instance, so calls from different threads do not interleave.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfH5;
import com.nd.smartcan.appfactory.component.WebviewObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页容器的观察者表与菜单表
 */
public class ApfH5Imp implements IApfH5 {

    private final Map<String, WebviewObserver> mObservers = new HashMap<String, WebviewObserver>();
    private final List<IWebViewMenuItem> mMenus = new ArrayList<IWebViewMenuItem>();

    @Override
    public synchronized boolean regiesterWebviewObserver(String key, WebviewObserver observer) {
        // A null key or observer is rejected with false; an existing key is overwritten and the
        // method still returns true.
        if (key == null || observer == null) {
            return false;
        }
        mObservers.put(key, observer);
        return true;
    }

    @Override
    public synchronized boolean unRegiesterWebviewObserver(String key) {
        // Returns true only when the key held an observer.
        return mObservers.remove(key) != null;
    }

    @Override
    public synchronized void registerWebViewMenu(IWebViewMenuItem item) {
        if (item != null) {
            mMenus.add(item);
        }
    }

    @Override
    public synchronized void unRegisterWebViewMenu(String menuId, String menuName) {
        // Iterates a copy and removes every item that matches both id and name, so an item
        // registered twice is removed both times; an unknown pair changes nothing.
        for (IWebViewMenuItem item : new ArrayList<IWebViewMenuItem>(mMenus)) {
            if (item.getMenuId().equals(menuId) && item.getMenuName().equals(menuName)) {
                mMenus.remove(item);
            }
        }
    }
}
