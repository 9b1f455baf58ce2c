package com.nd.smartcan.appfactory.defaultfactorybusiness;

/**
 * 性能数据保存
 */
public interface IPerformSave {
}
