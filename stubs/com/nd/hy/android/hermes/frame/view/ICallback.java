/*
 * Stand-in for the maker's e-learning "hermes" frame library (not served): a callback with one value.
 */
package com.nd.hy.android.hermes.frame.view;

public interface ICallback<T> {
    void call(T t);
}
