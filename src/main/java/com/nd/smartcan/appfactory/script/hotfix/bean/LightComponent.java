/*
 * Value object for one light app, built from a package config bean by valueOf or from a database
 * row by the DAO. componentId plus type identifies an app; createTime tells its versions apart,
 * and location says whether its files come from the assets or from an update.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;

/**
 * 轻应用: 组件 id 与类型(TYPE_REACT 或 TYPE_LOCAL_H5)确定一个轻应用; 创建时间区分版本; 位置说明其文件来自安装包还是更新
 */
public class LightComponent {

    public static final int TYPE_REACT = 1;
    public static final int TYPE_LOCAL_H5 = 0;

    /** 文件位置 */
    public enum Location { ASSET, UPDATE }

    private String componentId;
    private int type;
    private long createTime;
    /**
     * Stored in the database as name() and read back with valueOf, so renaming a constant makes
     * existing rows unreadable.
     */
    private Location location = Location.ASSET;
    private String host;
    private String version;

    /** 预置的轻应用; 类型不是 react-android 或 local-h5 时为 null */
    public static LightComponent valueOf(ComponentJsonBean bean) {
        int type;
        // Putting the constant first makes a null bean.type fall through to the null result
        // instead of throwing. For example, "local-h5" gives type 0, "react-android" gives 1, and
        // anything else gives null.
        if ("react-android".equals(bean.type)) {
            type = TYPE_REACT;
        } else if ("local-h5".equals(bean.type)) {
            type = TYPE_LOCAL_H5;
        } else {
            return null;
        }
        LightComponent component = new LightComponent();
        component.componentId = bean.componentId;
        component.type = type;
        // The bundle's buildTime becomes the version timestamp, and location keeps its ASSET
        // default.
        component.createTime = bean.buildTime;
        component.host = bean.host;
        component.version = bean.version;
        return component;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
