package com.nd.smartcan.appfactory.js;

/**
 * 详情数据源
 */
public interface IDetailDataSource {
}
