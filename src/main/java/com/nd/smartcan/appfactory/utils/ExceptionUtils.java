/*
 * Records a reported exception as one warning log line with the module, code, level, trace id,
 * extra data and, when present, the exception's text; nothing is sent elsewhere.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 异常上报: 本应用没有上报服务, 只记日志
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    public static void uploadException(String module, int code, Exception e, ExcLevel level, String traceId,
                                       Map<String, ?> extData) {
        Logger.w(module, "exception " + code + " " + level + " trace=" + traceId + " " + extData
                + (e == null ? "" : " " + e));
    }
}
