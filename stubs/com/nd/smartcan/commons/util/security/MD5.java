/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.security;

public class MD5 {
    /** The MD5 digest of the text's UTF-8 bytes, in lower-case hex. */
    public static String getMD5(String text) {
        return com.nd.hy.android.commons.util.code.MD5.toMd5(text);
    }
}
