/*
 * Thin wrappers over Logger that prefix every tag with "weibo_log_", so module "feed" logs under
 * "weibo_log_feed" at the chosen level.
 */
package com.nd.android.weiboui;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 
 * 自定义日志工具
 */
public class WeiboLog {
    public static void debug(String module, String msg) {
        Logger.d("weibo_log_" + module, msg);
    }

    public static void info(String module, String msg) {
        Logger.i("weibo_log_" + module, msg);
    }

    public static void warn(String module, String msg) {
        Logger.w("weibo_log_" + module, msg);
    }

    public static void error(String module, String msg) {
        Logger.e("weibo_log_" + module, msg);
    }
}
