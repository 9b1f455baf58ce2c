/*
 * Holds a single value of any type; clear resets it to null.
 */
package com.elnerel.nd.social.settingui;

public class ValueHolder<T> {
    private T value;

    public void clear() {
        value = null;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
