/*
 * Stand-in for the maker's e-learning "hermes" frame library (not served): leveled log printers (D debug,
 * E error) written to android.util.Log under the tag "Hermes".
 */
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

public enum HermesLogger {
    D(Log.DEBUG), E(Log.ERROR);

    private static final String TAG = "Hermes";
    private final int mPriority;

    HermesLogger(int priority) {
        mPriority = priority;
    }

    public static boolean isDebugLevel() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Prints the values joined by spaces; a Throwable is printed with its stack trace. */
    public void print(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value instanceof Throwable ? Log.getStackTraceString((Throwable) value) : String.valueOf(value));
        }
        Log.println(mPriority, TAG, sb.toString());
    }
}
