package com.nd.sdp.android.common.search_widget.presenter;

import rx.Subscriber;

/** A new input makes the running search stale: it is cancelled (the new keyword starts its own). */
class InputSubscriber extends Subscriber<String> {
    final BaseSearchPresenter presenter;

    InputSubscriber(BaseSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onCompleted() {
    }

    @Override public void onError(Throwable e) {
    }

    @Override public void onNext(String input) {
        presenter.cancelSearch();
    }
}
