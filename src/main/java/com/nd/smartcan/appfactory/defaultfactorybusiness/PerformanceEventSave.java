/*
 * IPerformSave implementation whose onDestroy does nothing.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

/**
 * 性能数据保存: 应用设置后才有, 本应用未设置
 */
public class PerformanceEventSave implements IPerformSave {

    public void onDestroy() {
    }
}
