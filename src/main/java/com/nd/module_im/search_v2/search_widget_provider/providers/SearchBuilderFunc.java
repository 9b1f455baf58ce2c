/*
 * Turns a search condition into an SDK message-search builder. The fields are always read from the
 * condition given to the constructor, not from the call argument; in MessageSearchProvider both
 * are the same object. The builder gets the condition's offset and count as limit, switches to
 * server search in NET mode, can be restricted to one conversation, and gets a
 * MessageSearchFilter.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;

import rx.functions.Func1;

class SearchBuilderFunc implements Func1<ISearchCondition, IMessageSearchBuilder> {

    final MessageSearchProvider provider;
    final ISearchCondition condition;

    SearchBuilderFunc(MessageSearchProvider messageSearchProvider, ISearchCondition condition) {
        this.provider = messageSearchProvider;
        this.condition = condition;
    }

    @Override
    public IMessageSearchBuilder call(ISearchCondition condition) {
        return buildSearch(condition);
    }

    public IMessageSearchBuilder buildSearch(ISearchCondition condition) {
        IMessageSearchBuilder builder = _IMManager.instance.getSearchBuilder()
                .offset(this.condition.getOffset())
                .limit(this.condition.getCount());

        if (this.condition.getSearchMode() == SearchMode.NET) {
            // In NET mode the search goes to the server instead of the local store.
            builder = builder.fromServer();
        }

        Bundle extraParams = this.condition.getExtraParams();
        if (extraParams != null) {
            if (extraParams.containsKey("convId")) {
                // A "convId" extra limits the search to that conversation.
                builder = builder.inConversation(extraParams.getString("convId"));
            }

            if (extraParams.containsKey("searchOffset")) {
                // A "searchOffset" extra is applied after the condition's offset. For example, a
                // condition offset of 20 with a stored searchOffset of 35 is followed by
                // offset(35). SearchResultMapper writes this value after each server page.
                builder = builder.offset(extraParams.getLong("searchOffset"));
            }
        }

        builder = builder.filter(new MessageSearchFilter(this));

        return builder;
    }
}
