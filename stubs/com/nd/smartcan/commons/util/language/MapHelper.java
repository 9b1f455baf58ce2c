/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.language;

import java.util.Map;

/** Typed reads from maps of JSON values. */
public class MapHelper {
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value) { return (T) value; }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapByKey(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    public static long getLongValueByKey(Map<String, Object> map, String key, long def) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? def : StringUtils.parseStringToLong(value, def);
    }

    public static int getIntValueByKey(Map<String, Object> map, String key, int def) {
        return (int) getLongValueByKey(map, key, def);
    }
}
