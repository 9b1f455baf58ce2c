/*
 * Map helpers that accept null: read-only snapshot copies and an equality test that treats null as
 * empty.
 */
package com.nd.ent;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EntMapUtil {

    private EntMapUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <K, V> Map<K, V> getUnmodifiableCopyMap(@Nullable Map<K, V> map) {
        // The copy is a new HashMap, so later changes to the source do not show; null gives an
        // empty read-only map.
        return null == map ? Collections.<K, V>unmodifiableMap(Collections.<K, V>emptyMap()) : Collections.unmodifiableMap(new HashMap<K, V>(map));
    }

    public static boolean mapEqual(Map<String, String> oldMap, Map<String, String> newMap) {

        if (null == oldMap) {
            // E.g. null and {} are equal, but null and {a=1} are not.
            return (null == newMap || newMap.isEmpty());
        } else {
            if (null == newMap) {
                return oldMap.isEmpty();
            } else {
                return oldMap.equals(newMap);
            }
        }
    }
}
