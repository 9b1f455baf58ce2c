package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

/**
 * 组件之间共享的键值数据: 组件在初始化时加入, 按名称或过滤名查询
 */
public interface IDataCenter {

    void addKvDataProvider(IKvDataProvider provider);

    IKvDataProvider getKvProvider(String providerName);

    List<IKvDataProvider> queryKvProviderByFilter(String filterName);
}
