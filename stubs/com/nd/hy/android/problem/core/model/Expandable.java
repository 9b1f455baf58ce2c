/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): extra named values that a quiz or
 * an answer carries.
 */
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;
import java.util.HashMap;

public class Expandable implements Serializable {

    private final HashMap<String, Serializable> mSerialExpand = new HashMap<>();

    public void putSerialExpand(String key, Serializable value) {
        mSerialExpand.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getSerialExpand(String key) {
        return (T) mSerialExpand.get(key);
    }
}
