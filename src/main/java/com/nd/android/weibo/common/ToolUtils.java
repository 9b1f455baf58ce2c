package com.nd.android.weibo.common;

import android.net.Uri;

import java.util.Map;

/**
 * Small helpers of the microblog service layer.
 */
public final class ToolUtils {

    private ToolUtils() {
    }

    /**
     * The parameters as a URL query ("a=1&b=2"), each value encoded.
     */
    public static String getParamString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
        return builder.toString();
    }
}
