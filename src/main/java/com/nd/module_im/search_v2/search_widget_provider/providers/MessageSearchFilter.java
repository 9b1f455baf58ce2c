package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * Keeps the found messages that belong to a conversation the rows can open.
 */
class MessageSearchFilter implements IMessageSearchFilter {
    final SearchBuilderFunc builder;

    MessageSearchFilter(SearchBuilderFunc builder) {
        this.builder = builder;
    }

    @Override
    public boolean isValid(ISearchedMessage message) {
        return !TextUtils.isEmpty(message.getConversationId());
    }
}
