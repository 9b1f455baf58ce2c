package com.nd.smartcan.appfactory.utils;

import java.util.Map;

/**
 * 配置表的查询
 */
public final class Json2JavaUtil {

    private Json2JavaUtil() {
    }

    /** 以 . 分隔的路径查嵌套的表, 如 a.b 为 map[a][b]; 找不到为 null */
    public static String queryString(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value == null || value instanceof Map ? null : value.toString();
    }
}
