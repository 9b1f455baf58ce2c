/*
 * Rx action that, when run, sets loading to true on the presenter reached through func;
 * PresenterCompletedAction sets the same flag back to false.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import rx.functions.Action0;

/** A provider's search starts: the page shows it is loading. */
class PresenterSubscribeAction implements Action0 {
    final ProviderSearchFunc func;
    final ISearchProvider provider;

    PresenterSubscribeAction(ProviderSearchFunc func, ISearchProvider provider) {
        this.func = func;
        this.provider = provider;
    }

    @Override public void call() {
        func.presenter.loading = true;
    }
}
