/*
 * Builds a string-keyed parameter map from alternating key/value arguments, and binds single pairs
 * globally through GlobalHttpConfig.
 */
package com.nd.sdp.android.ranking.common;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.HashMap;

public class BaseParam extends HashMap<String, Object> {
    /**
     * Arguments are read as key, value pairs, with each key converted by String.valueOf, so ("a",
     * 1, "b") yields {a=1} and the unpaired "b" is dropped; a null or one-element array leaves the
     * map empty, and a repeated key keeps its last value.
     */
    public BaseParam(Object... params) {
        if (params != null) {
            if (params.length >= 2) {
                for (int i = 1; i < params.length; i += 2) {
                    this.put(String.valueOf(params[i - 1]), params[i]);
                }
            }
        }
    }

    public static void putGlobal(String key, Object value) {
        GlobalHttpConfig.bindArgument(key, value);
    }

    // 排行榜地址
    public static final String SERVICE_RANKING = "_ranking";
    // 租户名称
    public static final String ORG_NAME = "_orgName";
}
