/*
 * Runs a built SDK message search with the keyword from the condition given to the constructor. It
 * returns the SDK's result observable, which MessageSearchProvider flattens into its stream.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

import rx.Observable;
import rx.functions.Func1;

class SearchQueryFunc implements Func1<IMessageSearchBuilder, Observable<ISearchResult>> {
    final MessageSearchProvider provider;
    final ISearchCondition condition;

    SearchQueryFunc(MessageSearchProvider messageSearchProvider, ISearchCondition condition) {
        this.provider = messageSearchProvider;
        this.condition = condition;
    }

    @Override
    public Observable<ISearchResult> call(IMessageSearchBuilder searchBuilder) {
        return runSearch(searchBuilder);
    }

    public Observable<ISearchResult> runSearch(IMessageSearchBuilder searchBuilder) {
        return searchBuilder.search(condition.getKeyword());
    }
}
