package com.nd.smartcan.appfactory.js;

/**
 * 列表数据源
 */
public interface IListDataSource {
}
