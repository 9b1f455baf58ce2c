/*
 * Mutable holder for one settings entry: its label, the page url opened on tap, the event fired on
 * tap, and a type string. Any field may be null, and each getter returns what was last set.
 */
package com.nd.setting.ui.bean;

/**
 * 设置页中配置的一项: 名称, 点击时打开的页面地址或触发的事件
 */
public class ConfigItem {

    private String name;
    private String url;
    private String event;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
