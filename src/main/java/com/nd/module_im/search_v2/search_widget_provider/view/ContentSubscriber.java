/*
 * Shows the text of a single matched message in the item view's content field, with the search
 * keyword highlighted and emotion codes decoded. It clears the view's contentSubscription when the
 * stream completes or fails.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.support.v4.content.ContextCompat;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import rx.Subscriber;

class ContentSubscriber extends Subscriber {

    final SearchMessageItemView itemView;

    final ISearchCondition condition;

    ContentSubscriber(SearchMessageItemView itemView, ISearchCondition condition) {
        this.itemView = itemView;
        this.condition = condition;
    }

    @Override
    public void onCompleted() {
        itemView.contentSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        itemView.contentSubscription = null;
    }

    @Override
    public void onNext(Object o) {
        showContent((String) o);
    }

    public void showContent(String content) {
        // Null text becomes an empty string, and each carriage return becomes a newline before
        // highlighting.
        String correctedContent = content == null ? "" : content.replace('\r', '\n');
        int searchHilightColor = ContextCompat.getColor(
                itemView.getContext(),
                R.color.im_chat_history_msg_search_hightlight_text);

        CharSequence highlightContent = IMStringUtils.getHighlightSpannedContent(
                searchHilightColor,
                correctedContent,
                condition.getKeyword());

        // Decoding runs after highlighting, on the spanned text. The text size, truncated to an
        // int (14.6 becomes 14), is used for both emotion dimensions so images match the font.
        CharSequence decodedContent = EmotionManager.getInstance().decode(
                highlightContent,
                (int) (itemView.contentView.getTextSize()),
                (int) (itemView.contentView.getTextSize()));
        itemView.contentView.setText(decodedContent);
    }
}
