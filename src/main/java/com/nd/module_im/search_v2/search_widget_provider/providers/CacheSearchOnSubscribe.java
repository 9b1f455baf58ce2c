/*
 * On subscribe, asks the session's data source for a cached search of the keyword using the global
 * application context, emits that single result (possibly null) and completes. NotNullFilter and
 * ToListFunc then turn it into a list.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.module_im.IMGlobalVariable;

import rx.Observable;
import rx.Subscriber;

class CacheSearchOnSubscribe implements Observable.OnSubscribe<Object> {
    final BaseSearchProvider.SearchSession session;
    final String keyword;

    CacheSearchOnSubscribe(BaseSearchProvider.SearchSession session, String keyword) {
        this.session = session;
        this.keyword = keyword;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        subscriber.onNext(session.source.search(IMGlobalVariable.getContext(), keyword, true));
        subscriber.onCompleted();
    }
}
