/*
 * A HashMap under its own type; the second constructor copies all entries of a given map.
 */
package com.nd.smartcan.appfactory.nativejs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件之间、事件之间传递的参数表
 */
public class MapScriptable<K, V> extends HashMap<K, V> {

    public MapScriptable() {
    }

    public MapScriptable(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
