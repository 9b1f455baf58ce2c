package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.widget.TextView;

import com.nd.module_im.search_v2.search_widget_provider.holder.SearchItemViewHolder;

import rx.Subscriber;

/**
 * Receives an item's title from its asynchronous stream and puts it into the holder's title view
 * as spannable text. Errors and completion are ignored, so a failed title load leaves whatever
 * text the view already had.
 */
class TextSubscriber extends Subscriber<CharSequence> {

    final SearchItemViewHolder holder;
    final BaseSearchProvider provider;

    TextSubscriber(BaseSearchProvider provider, SearchItemViewHolder holder) {
        this.provider = provider;
        this.holder = holder;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(CharSequence charSequence) {
        showText(charSequence);
    }

    public void showText(CharSequence charSequence) {
        // SPANNABLE buffer type lets span styling in the title be kept or changed later.
        holder.titleView.setText(charSequence, TextView.BufferType.SPANNABLE);
    }
}
