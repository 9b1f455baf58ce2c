/*
 * Gives detail and list data sources chosen by protocol name, source name, data string and index,
 * plus the shared data center; ApfDataImp returns null for both kinds of source.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;

/**
 * 数据源
 */
public interface IApfData {

    IDetailDataSource getDetailDataSource(String protocolName, String name, String data, int dataIndex);

    IListDataSource getListDataSource(String protocolName, String name, String data, int dataIndex);

    IDataCenter getDataCenter();
}
