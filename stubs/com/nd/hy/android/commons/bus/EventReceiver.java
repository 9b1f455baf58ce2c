/*
 * Stand-in for the maker's e-learning commons library (not served): a receiver of named events.
 */
package com.nd.hy.android.commons.bus;

public interface EventReceiver<T> {
    void onEvent(String name, T data);
}
