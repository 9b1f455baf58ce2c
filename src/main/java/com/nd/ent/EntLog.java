/*
 * Process-wide registry that gives out one ILog per bundle name. instance() creates the single
 * EntLog lazily. get() is synchronized and caches the first logger made for each name, so a later
 * call with another version or build type still gets that first logger.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class EntLog {

    private static final Object UNINITIALIZED = new Object();
    /**
     * A sentinel instead of null marks the not-yet-created state; volatile lets other threads see
     * the finished instance.
     */
    private static volatile Object instance = UNINITIALIZED;

    private static final String BUILD_TYPE_PRODUCT = "release";
    private static final String BUILD_TYPE_DEBUG = "debug";

    private final Map<String, ILog> mStringILogMap = new HashMap<>();

    public static String getBuildType(String branch) {
        // Only "master" gives "release"; any other branch, null included, gives "debug".
        if ("master".equals(branch)) {
            return BUILD_TYPE_PRODUCT;
        } else {
            return BUILD_TYPE_DEBUG;
        }
    }

    public static String getMessage(Throwable throwable) {
        // Null gives an empty string, but a throwable with no message still gives null.
        return (throwable == null) ? "" : throwable.getMessage();
    }

    static String getTag(String bundleNameLessVersion, String name) {
        return String.format("%s-%s", bundleNameLessVersion, name);
    }

    public static EntLog instance() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (EntLog.class) {
                // Re-read under the lock so two racing threads create only one instance.
                result = instance;
                if (result == UNINITIALIZED) {
                    instance = result = new EntLog();
                }
            }
        }
        return (EntLog) result;
    }

    private EntLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized ILog get(String bundleNameLessVersion, String bundleVersion, String buildType) {
        ILog ILog;
        if (mStringILogMap.containsKey(bundleNameLessVersion)) {
            ILog = mStringILogMap.get(bundleNameLessVersion);
        } else {
            // Only exactly "debug" selects DebugLog; any other value, null included, gets
            // ProductLog.
            if (BUILD_TYPE_DEBUG.equals(buildType)) {
                ILog = new DebugLog(bundleVersion);
            } else {
                ILog = new ProductLog(bundleVersion);
            }
            mStringILogMap.put(bundleNameLessVersion, ILog);
        }
        return ILog;
    }

}
