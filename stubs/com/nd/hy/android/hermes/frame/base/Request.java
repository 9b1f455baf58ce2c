/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.hermes.frame.base.Request:
 * not served by any registry. Names the Operation to run and carries its values in a Bundle.
 */
package com.nd.hy.android.hermes.frame.base;

import android.os.Bundle;

import java.io.Serializable;

public class Request {

    private final Class<? extends Operation> mOperationType;

    private final Bundle mValues = new Bundle();

    private boolean mMemoryCacheEnabled;

    public Request(Class<? extends Operation> operationType) {
        mOperationType = operationType;
    }

    public Class<? extends Operation> getOperationType() {
        return mOperationType;
    }

    public boolean isMemoryCacheEnabled() {
        return mMemoryCacheEnabled;
    }

    public void setMemoryCacheEnabled(boolean memoryCacheEnabled) {
        mMemoryCacheEnabled = memoryCacheEnabled;
    }

    public boolean contains(String key) {
        return mValues.containsKey(key);
    }

    public void put(String key, int value) {
        mValues.putInt(key, value);
    }

    public void put(String key, boolean value) {
        mValues.putBoolean(key, value);
    }

    public void put(String key, String value) {
        mValues.putString(key, value);
    }

    public void put(String key, Serializable value) {
        mValues.putSerializable(key, value);
    }

    public void put(String key, long value) {
        mValues.putLong(key, value);
    }

    public void put(String key, byte value) {
        mValues.putInt(key, value);
    }

    public void put(String key, float value) {
        mValues.putFloat(key, value);
    }

    public void put(String key, short value) {
        mValues.putShort(key, value);
    }

    public void put(String key, double value) {
        mValues.putDouble(key, value);
    }

    public void put(String key, char value) {
        mValues.putChar(key, value);
    }

    public int getInt(String key) {
        return mValues.getInt(key);
    }

    public String getString(String key) {
        return mValues.getString(key);
    }

    public boolean getBoolean(String key) {
        return mValues.getBoolean(key);
    }

    public char getChar(String key) {
        return mValues.getChar(key);
    }

    public Serializable getSerializable(String key) {
        return mValues.getSerializable(key);
    }

    public long getLong(String key) {
        return mValues.getLong(key);
    }

    public float getFloat(String key) {
        return mValues.getFloat(key);
    }

    public short getShort(String key) {
        return mValues.getShort(key);
    }

    public double getDouble(String key) {
        return mValues.getDouble(key);
    }

    /** Requests naming the same operation with the same values are the same work. */
    public String cacheKey() {
        StringBuilder key = new StringBuilder(mOperationType.getName());
        for (String name : new java.util.TreeSet<>(mValues.keySet())) {
            key.append('|').append(name).append('=').append(mValues.get(name));
        }
        return key.toString();
    }
}
