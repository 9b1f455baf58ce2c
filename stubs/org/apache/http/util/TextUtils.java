/* Stand-in for Apache HttpCore's text helper, which Android's class path held as org.apache.http and API 35 dropped: only the called member. */
package org.apache.http.util;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
