/*
 * Named key-value source: values are read as strings or ints, and observers are attached per key
 * and removed from all keys.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * 组件提供的键值数据
 */
public interface IKvDataProvider {

    String getProviderName();

    String getString(String key);

    int getInt(String key);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
