/*
 * Reuses all LightComponentDao queries and writes against light_updating_component by overriding
 * table(), and has its own singleton.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

/**
 * 正在下载更新、尚未启用的轻应用表
 */
public class LightUpdatingComponentDao extends LightComponentDao {

    private static final LightUpdatingComponentDao INSTANCE = new LightUpdatingComponentDao();

    public static LightUpdatingComponentDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String table() {
        return "light_updating_component";
    }
}
