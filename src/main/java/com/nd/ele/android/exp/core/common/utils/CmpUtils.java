/*
 * Builds a page address by appending key=value query parameters to the given string.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.net.Uri;

import java.util.Map;

public final class CmpUtils {

    private CmpUtils() {
    }

    /**
     * @return the page address with each parameter appended as an encoded query value
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder url = new StringBuilder(cmp);
        if (params != null) {
            // Uses & when the address already has a query, so "page?a=1" plus b=2 gives
            // "page?a=1&b=2". Only values are encoded; keys go in as given. Null params return cmp
            // unchanged.
            char separator = cmp.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(separator).append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
                separator = '&';
            }
        }
        return url.toString();
    }
}
