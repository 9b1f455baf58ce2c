/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.content.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
