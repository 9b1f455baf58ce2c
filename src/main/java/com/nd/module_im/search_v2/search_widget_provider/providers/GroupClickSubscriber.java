/*
 * Receives the result of looking up a group in the contact cache and, on success, passes the click
 * on to the item's own onClick with the bound view. The cached value is not read. A failed lookup
 * shows a "group does not exist" toast.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.im.contactscache.CacheValue;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupSearchItem;

import rx.Subscriber;

class GroupClickSubscriber extends Subscriber<CacheValue<Object>> {

    final View view;
    final GroupSearchItem item;
    final GroupSearchProvider provider;

    GroupClickSubscriber(GroupSearchProvider groupSearchProvider, View view, GroupSearchItem groupSearchItem) {
        this.provider = groupSearchProvider;
        this.view = view;
        this.item = groupSearchItem;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
    }

    @Override
    public void onNext(CacheValue<Object> objectCacheValue) {
        onGroupClicked(objectCacheValue);
    }

    public void onGroupClicked(CacheValue<Object> objectCacheValue) {
        item.onClick(view);
    }
}
