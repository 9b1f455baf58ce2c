/*
 * Stand-in for the maker's e-learning commons library (not served): a map from int keys to
 * values, kept in key order, that can be serialized.
 */
package com.nd.hy.android.commons.util.language;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class SerialSparseArray<E> implements Serializable {

    private final TreeMap<Integer, E> mValues = new TreeMap<>();

    public E get(int key) {
        return mValues.get(key);
    }

    public void put(int key, E value) {
        mValues.put(key, value);
    }

    public void remove(int key) {
        mValues.remove(key);
    }

    public int size() {
        return mValues.size();
    }

    /** The key at the index-th place in key order. */
    public int keyAt(int index) {
        return new ArrayList<>(mValues.keySet()).get(index);
    }

    public E valueAt(int index) {
        return new ArrayList<>(mValues.values()).get(index);
    }
}
