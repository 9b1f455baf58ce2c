package com.nd.smartcan.appfactory.businessInterface;

/**
 * 读取 assets 目录的策略
 */
public interface IGetAsertsStrategy {
}
