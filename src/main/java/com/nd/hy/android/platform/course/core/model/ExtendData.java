package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a platform keeps with a course, catalogue or resource besides their own fields, by key.
 */
public class ExtendData implements Serializable {
    private final Map<String, Serializable> mValues = new HashMap<String, Serializable>();

    public void put(String key, Serializable value) {
        put(key, value, true);
    }

    /** @param overwrite whether a value already under the key is replaced */
    public void put(String key, Serializable value, boolean overwrite) {
        if (overwrite || !mValues.containsKey(key)) {
            mValues.put(key, value);
        }
    }

    public Object get(String key) {
        return mValues.get(key);
    }

    public <T> T get(String key, Class<T> type) {
        Object value = mValues.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
