package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * 带 tab 的容器页面: 子页面打开的 url 若是某个 tab, 则切换到该 tab
 */
public interface IContainInterface {

    /** 容器类别 */
    enum CATEGORY { DEFAULT }

    CATEGORY getCategory();

    /** 容器的属性, 没有时为 null */
    Map<String, Object> getContainAttributes();

    boolean hasTabPage(String pageUrl);

    void goTabPage(String pageUrl);
}
