/*
 * Marker type with no methods; T names the paired presenter, as in BaseView<Presenter>.
 */
package com.nd.ele.android.exp.core.base;

public interface BaseView<T> {
}
