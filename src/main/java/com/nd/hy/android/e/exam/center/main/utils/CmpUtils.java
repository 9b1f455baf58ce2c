package com.nd.hy.android.e.exam.center.main.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Builds page addresses of the exam centre.
 */
public class CmpUtils {

    /**
     * @return the page address with each parameter appended as an encoded query value
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder url = new StringBuilder(cmp);
        if (params != null) {
            char separator = cmp.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    url.append(separator).append(param.getKey()).append('=').append(Uri.encode(param.getValue()));
                    separator = '&';
                }
            }
        }
        return url.toString();
    }
}
