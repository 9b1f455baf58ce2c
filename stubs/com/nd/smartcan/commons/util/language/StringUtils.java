/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.language;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    public static int toInt(String s) { return parseStringToInt(s, 0); }

    public static long toLong(String s) { return parseStringToLong(s, 0L); }

    public static int parseStringToInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long parseStringToLong(Object s, long def) {
        try {
            return Long.parseLong(String.valueOf(s).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
