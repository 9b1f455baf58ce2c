package com.nd.smartcan.appfactory.component;

/**
 * 网页事件观察者
 */
public interface WebviewObserver {
}
