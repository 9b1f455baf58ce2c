/*
 * Static helpers: parseParam maps a URI's query key=value pairs, and isBlank tests for null, empty
 * or all-whitespace text.
 */
package com.nd.sdp.android.module.mutual.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalysisUtils {
    public static Map<String, String> parseParam(String uri) {
        if (TextUtils.isEmpty(uri) || !uri.contains("?")) {
            return null;
        }
        // Only the text between the first and second "?" is used; anything after a second "?" is
        // dropped.
        String[] split = uri.split("[?]");
        if (split == null || split.length <= 1) {
            return null;
        }
        String paramStr = split[1];
        if (paramStr == null) {
            return null;
        }

        String[] params = paramStr.split("&");
        if (params == null || params.length < 1) {
            return null;
        }

        Map<String, String> paramMap = new HashMap<>();
        for (String paramItem : params) {
            // Items that don't split into exactly two parts are skipped, e.g. "y", "z=2=3", and
            // "key=" since split drops the trailing empty string.
            String[] itemStr = paramItem.split("=");
            if (itemStr == null || itemStr.length != 2) {
                continue;
            }
            paramMap.put(itemStr[0], itemStr[1]);
        }
        // Returns null, not an empty map, when no pair survived.
        return paramMap.size() > 0 ? paramMap : null;
    }

    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
