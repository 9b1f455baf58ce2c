package com.nd.hy.android.platform.course.core.base;

/**
 * The key of the e-course in the configuration (its hosts are "ecourse_host", ...) and under which
 * the course pages wait for their component's start (the lazy page delegates); the e-course's by default.
 */
public class LazyLoad {

    public static final String DEFAULT_COMPONENT_KEY = "ecourse";

    private static String sKeyLazyInit;

    public static String getKeyLazyInit() {
        return sKeyLazyInit;
    }

    public static void setKeyLazyInit(String keyLazyInit) {
        sKeyLazyInit = keyLazyInit;
    }
}
