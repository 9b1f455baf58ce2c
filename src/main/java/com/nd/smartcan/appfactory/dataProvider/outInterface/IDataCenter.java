/*
 * Providers are added under their own names. Both kinds are looked up by name, and key-value
 * providers also by filter name, which returns a list.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

import java.util.List;

/**
 * 组件之间共享的键值数据与列表数据: 组件在初始化时加入, 按名称或过滤名查询
 */
public interface IDataCenter {

    void addKvDataProvider(IKvDataProvider provider);

    IKvDataProvider getKvProvider(String providerName);

    List<IKvDataProvider> queryKvProviderByFilter(String filterName);

    void addListDataProvider(ListDataProviderBase provider);

    ListDataProviderBase getListProvider(String providerName);
}
