/*
 * Switch that AnalyticsAgent.init reads once to decide whether to install its crash handler.
 */
package com.nd.cloudatlas;

/**
 * 是否接管未捕获的异常
 */
final class ExceptionConfig {

    static boolean handlerEnabled;

    private ExceptionConfig() {
    }
}
