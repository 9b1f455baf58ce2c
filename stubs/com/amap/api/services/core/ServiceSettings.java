/*
 * Stand-in for the AMap search SDK (a map search service, not served): the language results come in.
 */
package com.amap.api.services.core;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String language = "zh-CN";

    public static ServiceSettings getInstance() { return INSTANCE; }
    public void setLanguage(String language) { this.language = language; }
    public String getLanguage() { return language; }
}
