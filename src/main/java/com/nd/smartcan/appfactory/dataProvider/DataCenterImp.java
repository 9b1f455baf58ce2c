/*
 * Holds key-value and list providers in two maps keyed by provider name, guarded by this object's
 * lock. Each lookup first asks AppFactory for the component that owns the name. This gives a
 * lazily loaded component the chance to add its provider through the add methods before the map is
 * read. onDestroy empties both maps and also destroys every list provider.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据中心. 组件配置的 provider 名与过滤名(ComponentEntry 的 ProviderInfo)指向提供它的组件;
 * 查询时先创建该组件(懒加载), 由组件加入其 provider.
 */
public class DataCenterImp implements IDataCenter {

    private final Map<String, IKvDataProvider> mProviders = new LinkedHashMap<String, IKvDataProvider>();
    private final Map<String, ListDataProviderBase> mListProviders = new LinkedHashMap<String, ListDataProviderBase>();

    @Override
    public synchronized void addKvDataProvider(IKvDataProvider provider) {
        if (provider != null) {
            // A provider with the same name replaces the earlier one; a null provider is ignored.
            mProviders.put(provider.getProviderName(), provider);
        }
    }

    @Override
    public IKvDataProvider getKvProvider(String providerName) {
        String comId = AppFactory.instance().getComIdByProviderName(providerName);
        if (comId != null) {
            // Called outside the lock, so creating a component does not hold up other callers of
            // this data center.
            AppFactory.instance().getComponent(comId);
        }
        synchronized (this) {
            return mProviders.get(providerName);
        }
    }

    @Override
    public List<IKvDataProvider> queryKvProviderByFilter(String filterName) {
        List<IKvDataProvider> result = new ArrayList<IKvDataProvider>();
        List<String> comIds = AppFactory.instance().getComIdListByProviderFilter(filterName);
        // When no component is registered for the filter, the result is an empty list rather than
        // null.
        if (comIds == null) {
            return result;
        }
        for (String comId : comIds) {
            AppFactory.instance().getComponent(comId);
        }
        synchronized (this) {
            for (IKvDataProvider provider : mProviders.values()) {
                // A provider matches when its own name maps back to one of the filter's component
                // ids. Providers from other components are left out.
                if (comIds.contains(AppFactory.instance().getComIdByProviderName(provider.getProviderName()))) {
                    result.add(provider);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized void addListDataProvider(ListDataProviderBase provider) {
        if (provider != null) {
            mListProviders.put(provider.getProviderName(), provider);
        }
    }

    @Override
    public ListDataProviderBase getListProvider(String providerName) {
        String comId = AppFactory.instance().getComIdByProviderName(providerName);
        if (comId != null) {
            AppFactory.instance().getComponent(comId);
        }
        synchronized (this) {
            return mListProviders.get(providerName);
        }
    }

    public synchronized void onDestroy() {
        mProviders.clear();
        // List providers get onDestroy, which drops their observers; key-value providers are only
        // removed from the map.
        for (ListDataProviderBase provider : mListProviders.values()) {
            provider.onDestroy();
        }
        mListProviders.clear();
    }
}
