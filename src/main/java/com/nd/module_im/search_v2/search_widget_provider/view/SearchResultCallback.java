/*
 * Condition handed to the stateless search page for one conversation. Keyword and search mode are
 * read from the wrapped condition on each call, while the extra parameters and the title are the
 * values fixed at construction. The item view and the found message are held alongside, but none
 * of the getters read them.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.stateless.IStateLessSearchCondition;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * The search of one conversation's messages: the same keyword and mode, the conversation in the
 * extra parameters, the conversation's name as the page's title.
 */
class SearchResultCallback implements IStateLessSearchCondition {
    final SearchMessageItemView itemView;
    final ISearchCondition condition;
    final ISearchedMessage message;
    final Bundle carryData;
    final String title;

    SearchResultCallback(SearchMessageItemView itemView, ISearchCondition condition, ISearchedMessage message,
                         Bundle carryData, String title) {
        this.itemView = itemView;
        this.condition = condition;
        this.message = message;
        this.carryData = carryData;
        this.title = title;
    }

    @Override
    public String getKeyword() {
        // Read through rather than copied, so a change to the wrapped condition shows up here.
        return condition.getKeyword();
    }

    @Override
    public SearchMode getSearchMode() {
        return condition.getSearchMode();
    }

    @Override
    public Bundle getExtraParams() {
        return carryData;
    }

    @Override
    public String getTitleString() {
        return title;
    }
}
