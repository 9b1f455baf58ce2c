/*
 * Singleton that only empties the verification table, which holds componentId, type and md5 rows.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

/**
 * 轻应用文件的校验记录表
 */
public class LightComponentVerificationDao {

    private static final LightComponentVerificationDao INSTANCE = new LightComponentVerificationDao();

    public static LightComponentVerificationDao getInstance() {
        return INSTANCE;
    }

    public void clear() {
        LightDatabase.get().delete("light_component_verification", null, null);
    }
}
