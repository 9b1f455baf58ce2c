package com.nd.smartcan.appfactory.businessInterface;

/**
 * 带 tab 的容器页面: 子页面打开的 url 若是某个 tab, 则切换到该 tab
 */
public interface IContainInterface {

    String CATEGORY = "com.nd.smartcan.appfactory.category.MAIN_CONTAINER";

    boolean hasTabPage(String pageUrl);

    void goTabPage(String pageUrl);
}
