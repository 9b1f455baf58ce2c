package com.nd.sdp.android.uc.client.util;

public class UrlUtil {
    /** The part of a URL after its host: the path and query that a request signature covers. */
    public static String getResourceId(String host, String url) {
        int i = url.indexOf(host);
        String rest = i < 0 ? url : url.substring(i + host.length());
        return rest.isEmpty() ? "/" : rest;
    }
}
