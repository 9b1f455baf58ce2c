/*
 * Subscriber that forwards every event of one provider's search to a subject: each result pair
 * goes to onNext, and completion and error are passed on as they are. Because completion is
 * forwarded too, the subject ends when this search ends, and an error in the search ends the
 * subject with that error.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.List;

import rx.Subscriber;
import rx.subjects.Subject;

/** Hands one provider's search on to the subject the results are read from in provider order. */
class SearchResultSubscriber<T> extends Subscriber<Pair<ISearchProvider<T>, List<T>>> {
    final SectionSearchPresenter presenter;
    final Subject<Pair<ISearchProvider<T>, List<T>>, Pair<ISearchProvider<T>, List<T>>> subject;

    SearchResultSubscriber(SectionSearchPresenter presenter,
                           Subject<Pair<ISearchProvider<T>, List<T>>, Pair<ISearchProvider<T>, List<T>>> subject) {
        this.presenter = presenter;
        this.subject = subject;
    }

    @Override public void onCompleted() {
        subject.onCompleted();
    }

    @Override public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override public void onNext(Pair<ISearchProvider<T>, List<T>> result) {
        subject.onNext(result);
    }
}
