/*
 * Base for list providers. Subclasses give a name, filter names and cursor-returning queries. This
 * class keeps the observers, and notifyChange passes this provider to each of them.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 列表数据的基类: 子类按条件与分页给出行; 数据变化时调用 notifyChange 通知观察者
 */
public abstract class ListDataProviderBase {

    /**
     * Copy-on-write, so notifyChange iterates a snapshot and an observer can remove itself during
     * onChange.
     */
    private final List<IListDataObserver> mObservers = new CopyOnWriteArrayList<IListDataObserver>();

    public abstract String getProviderName();

    public abstract List<String> getProviderFilter();

    /** 按条件查询第 page 页 (每页 size 行); 两者未给出时为 -2 */
    public abstract ICursor query(Map<String, String> where, int page, int size);

    public abstract ICursor query();

    public void addObserver(IListDataObserver observer) {
        // Null and already-added observers are ignored.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(IListDataObserver observer) {
        mObservers.remove(observer);
    }

    public void notifyChange() {
        for (IListDataObserver observer : mObservers) {
            observer.onChange(this);
        }
    }

    public void onDestroy() {
        mObservers.clear();
    }
}
