/*
 * Two calls that every presenter contract here inherits: start and unSubscribe.
 */
package com.nd.ele.android.exp.core.base;

public interface BasePresenter {

    void start();

    void unSubscribe();
}
