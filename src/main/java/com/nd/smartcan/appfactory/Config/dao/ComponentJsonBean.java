/*
 * Immutable record of one bundled light app entry, set once in the constructor: component id,
 * type, build time as a long, host and version.
 */
package com.nd.smartcan.appfactory.Config.dao;

/**
 * app/components.json 中随应用预置的轻应用(react-android、local-h5): 组件 id、类型、构建时间、地址与版本
 */
public class ComponentJsonBean {

    public final String componentId;
    public final String type;
    public final long buildTime;
    public final String host;
    public final String version;

    public ComponentJsonBean(String componentId, String type, long buildTime, String host, String version) {
        this.componentId = componentId;
        this.type = type;
        this.buildTime = buildTime;
        this.host = host;
        this.version = version;
    }
}
