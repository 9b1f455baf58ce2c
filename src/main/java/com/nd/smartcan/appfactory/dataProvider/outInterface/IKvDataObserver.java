package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 键值数据变化的观察者
 * An observer implements either onChange or notifyObserver (the changed keys and values); a change
 * reaches the latter through onChange.
 */
public interface IKvDataObserver {

    default void onChange(KvDataProviderBase provider, String key, String value) {
        notifyObserver(Collections.<String, Object>singletonMap(key, value));
    }

    default void notifyObserver(Map<String, Object> map) {
    }

    default void handlerError(String message) {
    }

    default List<String> getWantIds() {
        return null;
    }
}
