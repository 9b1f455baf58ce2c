/*
 * Holds the base address that AnalyticsAgent prefixes to events; it is public and not final, so it
 * can be reassigned.
 */
package com.nd.cloudatlas.utils;

/**
 * 统计数据的收集服务地址
 */
public final class Constant {

    public static String HOST = "http://collector.oth.example/";

    private Constant() {
    }
}
