/*
 * Called by ListDataProviderBase.notifyChange with the list provider whose data changed.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

/**
 * 列表数据变化的观察者
 */
public interface IListDataObserver {

    void onChange(ListDataProviderBase provider);
}
