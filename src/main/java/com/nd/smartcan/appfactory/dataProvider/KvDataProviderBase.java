/*
 * Base for key-value providers that keeps a list of observers per key. A subclass supplies
 * getString and calls notifyChange after a value changes, which calls back each observer
 * registered for that key.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 键值数据的基类: 子类给出值, 值变化时调用 notifyChange 通知该键的观察者
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    private final Map<String, List<IKvDataObserver>> mObservers = new ConcurrentHashMap<String, List<IKvDataObserver>>();

    @Override
    public int getInt(String key) {
        try {
            // Example: "12" gives 12, while "abc", "3.5" or a null string throw
            // NumberFormatException and give 0.
            return Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        List<IKvDataObserver> list = mObservers.get(key);
        if (list == null) {
            list = new ArrayList<IKvDataObserver>();
            mObservers.put(key, list);
        }
        // An observer is kept once per key but may sit under several keys. Keys must not be null,
        // since ConcurrentHashMap rejects null keys.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        for (List<IKvDataObserver> list : mObservers.values()) {
            list.remove(observer);
        }
    }

    protected void notifyChange(String key, String value) {
        List<IKvDataObserver> list;
        synchronized (this) {
            // The list is copied under the lock and observers are called after it is released, so
            // an observer may add or remove observers during onChange. A key with no observers
            // calls nothing.
            list = mObservers.containsKey(key) ? new ArrayList<IKvDataObserver>(mObservers.get(key)) : new ArrayList<IKvDataObserver>();
        }
        for (IKvDataObserver observer : list) {
            observer.onChange(this, key, value);
        }
    }
}
