/*
 * Appends query parameters to an address string and returns the input unchanged when there is
 * nothing to add.
 */
package com.nd.ele.android.measure.problem.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Builds component (cmp://) page addresses.
 */
public class CmpUtils {

    /** Appends each parameter to the address's query, its value URL-encoded. */
    public static String montageCmpParam(String cmpUri, Map<String, String> params) {
        // Null or empty parameters return the address untouched, so callers may pass an empty map
        // without getting a trailing "?".
        if (cmpUri == null || params == null || params.isEmpty()) {
            return cmpUri;
        }
        StringBuilder sb = new StringBuilder(cmpUri);
        char separator = cmpUri.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(separator).append(param.getKey()).append('=')
                    .append(param.getValue() == null ? "" : Uri.encode(param.getValue()));
            separator = '&';
        }
        return sb.toString();
    }
}
