/*
 * Receives the result of looking up a group in the contact cache and opens the group chat for the
 * search item with its group id, conversation id and name. The cached value itself is not read. If
 * the lookup fails, a "group does not exist" toast is shown instead, and completion does nothing.
 */
package com.nd.module_im.search_v2.search_widget_provider.providers;

import android.view.View;

import com.nd.im.contactscache.CacheValue;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupSearchItem;

import rx.Subscriber;

class GroupChatSubscriber extends Subscriber<CacheValue<Object>> {

    final View view;
    final GroupSearchItem item;
    final GroupSearchProvider provider;

    GroupChatSubscriber(GroupSearchProvider groupSearchProvider, View view, GroupSearchItem groupSearchItem) {
        this.provider = groupSearchProvider;
        this.view = view;
        this.item = groupSearchItem;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The toast uses the context of the bound view, so the view must still have a valid
        // context when the lookup fails.
        ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
    }

    @Override
    public void onNext(CacheValue<Object> objectCacheValue) {
        onGroupLoaded(objectCacheValue);
    }

    public void onGroupLoaded(CacheValue<Object> objectCacheValue) {
        ActivityUtil.goChatActivity(view.getContext(), item.getGroupId(), item.getConversationId(), item.getName(), true);
    }
}
