/*
 * Writes the resolved display name into the item view's name field. It clears nameSubscription on
 * completion or error, so bindMessage does not cancel a finished lookup again.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import rx.Subscriber;

class DisplayNameSubscriber extends Subscriber {

    final SearchMessageItemView itemView;

    DisplayNameSubscriber(SearchMessageItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onCompleted() {
        itemView.nameSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        itemView.nameSubscription = null;
    }

    @Override
    public void onNext(Object o) {
        showDisplayName((CharSequence) o);
    }

    public void showDisplayName(CharSequence displayName) {
        itemView.nameView.setText(displayName);
    }
}
