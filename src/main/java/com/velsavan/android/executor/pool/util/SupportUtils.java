package com.velsavan.android.executor.pool.util;

/**
 * Utility class for checking optional library support.
 */
public class SupportUtils {
    private static boolean sHoopEnabled = true;

    public SupportUtils() {
    }

    /**
     * Returns true only if the class can be loaded. Class.forName also initializes the class.
     */
    public static boolean hasClass(String className) {
        boolean status;
        try {
            Class<?> clazz = Class.forName(className);
            // Class.forName never returns null, so any successful load yields true.
            status = clazz != null;
        } catch (ClassNotFoundException e) {
            status = false;
        }

        return status;
    }

    /**
     * Checks whether the RxJava library is available.
     *
     * @return true if RxJava is in the project, false otherwise
     */
    public static boolean hasUseRxJava() {
        return hasClass("rx.plugins.RxJavaPlugins");
    }

    public static boolean isHoopEnabled() {
        return sHoopEnabled;
    }

    public static void setHoopEnabled(boolean enabled) {
        sHoopEnabled = enabled;
    }
}
