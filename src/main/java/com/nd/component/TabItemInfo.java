/*
 * Holds one tab's configured name, icons and switch flag, together with its page uri and the
 * PageWrapper a component resolved for that uri. The derived getters read from those two objects
 * and return null, or an empty Bundle, while they are unset.
 */
package com.nd.component;

import android.os.Bundle;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 主界面的一个 tab: 配置的名称、图标与页面地址, 以及组件为该地址给出的页面
 */
public class TabItemInfo {

    private String showName;
    private String normalIconPath;
    private String pressIconPath;
    private boolean notSwitchTab;
    private PageWrapper pageWrapper;
    private PageUri currentUrl;

    /** 嵌入容器时的页面 id: tab 的页面地址 */
    public String getId() {
        // The page url of the tab's uri, or null before setCurrentUrl runs.
        return currentUrl == null ? null : currentUrl.getPageUrl();
    }

    public String getClassName() {
        // The Activity class to open, or null until a PageWrapper is set.
        return pageWrapper == null ? null : pageWrapper.getClassName();
    }

    /** 页面参数, 打开页面时作为 Intent 的 extras */
    public Bundle getBundle() {
        // A new Bundle on each call, so callers may change it freely; every page parameter is
        // copied in as a string.
        Bundle bundle = new Bundle();
        if (pageWrapper != null) {
            for (Map.Entry<String, String> param : pageWrapper.getParam().entrySet()) {
                bundle.putString(param.getKey(), param.getValue());
            }
        }
        return bundle;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getNormalIconPath() {
        return normalIconPath;
    }

    public void setNormalIconPath(String normalIconPath) {
        this.normalIconPath = normalIconPath;
    }

    public String getPressIconPath() {
        return pressIconPath;
    }

    public void setPressIconPath(String pressIconPath) {
        this.pressIconPath = pressIconPath;
    }

    public boolean isNotSwitchTab() {
        return notSwitchTab;
    }

    public void setNotSwitchTab(boolean notSwitchTab) {
        this.notSwitchTab = notSwitchTab;
    }

    public PageWrapper getPageWrapper() {
        return pageWrapper;
    }

    public void setPageWrapper(PageWrapper pageWrapper) {
        this.pageWrapper = pageWrapper;
    }

    public PageUri getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(PageUri currentUrl) {
        this.currentUrl = currentUrl;
    }
}
