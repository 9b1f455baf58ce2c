/*
 * Stand-in for the maker's error log library (not served): the texts of an error report, one line
 * each for the error, the resource and the request.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;

public class MessageBuilder {

    public static String buildErrorMessage(Context context, ErrorType type, String detail) {
        return type.name() + (detail == null || detail.isEmpty() ? "" : ": " + detail);
    }

    public static String buildResourceMessage(ResourceType type, String title, String id, String url) {
        return type.name() + " " + title + " (" + id + ") " + url;
    }

    public static String buildRequestMessage(String url, String method, String header, String body) {
        return url + " " + method + " " + header + " " + body;
    }
}
