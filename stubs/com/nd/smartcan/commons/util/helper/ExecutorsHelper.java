/* Stand-in for the maker's commons SDK (not served): the shared thread pools. */
package com.nd.smartcan.commons.util.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorsHelper {
    private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();
    private final ExecutorService mNetworkExecutor = Executors.newCachedThreadPool();

    public static ExecutorsHelper instance() {
        return INSTANCE;
    }

    /** The pool that network requests run on. */
    public ExecutorService getNetworkExecutor() {
        return mNetworkExecutor;
    }
}
