package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;

import rx.functions.Func1;

/** The keyword the page starts with is searched only when there is one. */
class KeywordFilter implements Func1<String, Boolean> {
    final BaseSearchPresenter presenter;

    KeywordFilter(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public Boolean call(String keyword) {
        return !TextUtils.isEmpty(keyword);
    }
}
