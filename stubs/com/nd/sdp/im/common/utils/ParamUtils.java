/* Stand-in for ParamUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.im.common.utils;

import java.util.Collection;
import java.util.Map;

public class ParamUtils {
    /** The value, or IllegalArgumentException with the message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static long checkNotLessThan(long value, long min, String message) {
        if (value < min) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static String checkStringNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <T extends Collection<?>> T checkNotEmpty(T value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** The value as the type, or IllegalArgumentException with the message when it isn't one. */
    public static <T> T checkInstanceOf(Object value, Class<T> type, String message) {
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException(message);
        }
        return type.cast(value);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
