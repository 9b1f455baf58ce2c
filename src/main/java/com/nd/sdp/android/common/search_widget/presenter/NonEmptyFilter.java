/*
 * Rx filter predicate that lets a keyword through only when TextUtils.isEmpty is false, so null
 * and zero-length keywords are not searched.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import rx.functions.Func1;

/** Empty input is not searched. */
class NonEmptyFilter implements Func1<String, Boolean> {
    final BaseSearchPresenter presenter;

    NonEmptyFilter(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Boolean call(String keyword) {
        return !TextUtils.isEmpty(keyword);
    }
}
