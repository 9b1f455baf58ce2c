/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.logger.Logger;

public class LogHandler {
    public static void d(String tag, String msg) { Logger.d(tag, msg); }
    public static void i(String tag, String msg) { Logger.i(tag, msg); }
    public static void w(String tag, String msg) { Logger.w(tag, msg); }
    public static void e(String tag, String msg) { Logger.e(tag, msg); }
}
