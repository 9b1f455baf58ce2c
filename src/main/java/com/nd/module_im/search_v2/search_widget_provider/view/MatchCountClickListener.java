/*
 * Click handler that hands the row's found message and the search condition to the item view's
 * openSearchResult. The condition is the one captured when the row was bound, so the narrowed
 * search reuses the keyword and mode in force then.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.view.View;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * A tap on a conversation with several found messages: searches that conversation alone.
 */
class MatchCountClickListener implements View.OnClickListener {
    final SearchMessageItemView itemView;
    final ISearchedMessage message;
    final ISearchCondition condition;

    MatchCountClickListener(SearchMessageItemView itemView, ISearchedMessage message, ISearchCondition condition) {
        this.itemView = itemView;
        this.message = message;
        this.condition = condition;
    }

    @Override
    public void onClick(View view) {
        itemView.openSearchResult(message, condition);
    }
}
