/*
 * Switch row that mutes the group's messages. setupView registers with NoDisturbManager and shows
 * the current state of the group's conversation. A toggle runs NoDisturbOnSubscribe on the io
 * scheduler with a 10-second timeout. NoDisturbResultAction, NoDisturbErrorAction and
 * NoDisturbCompletedAction then handle success, failure and completion on the main thread. Changes
 * made elsewhere arrive through onNoDisturbStatusChanged. release must be called to cancel pending
 * work and unregister the observer.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSwitchItem;
import com.nd.module_im.im.util.ConversationUtils;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息免打扰
 */
public class NoDisturbItem extends GroupSwitchItem implements INoDisturbObserver {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Stays null if the group had no conversation at setup, and then no status change can match
     * it.
     */
    private String conversationId;

    public NoDisturbItem(Activity activity) {
        super(activity);
    }

    private void updateNoDisturb(boolean toSetNoDisturb) {
        showLoading(R.string.im_chat_friend_detail_setting_no_disturb);
        Observable<Boolean> noDisturbObservable = Observable.create(new NoDisturbOnSubscribe(this, toSetNoDisturb))
                .timeout(10, TimeUnit.SECONDS);

        subscriptions.add(noDisturbObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoDisturbResultAction(this),
                        new NoDisturbErrorAction(this),
                        new NoDisturbCompletedAction(this)));
    }

    /**
     * Runs both for the initial state and after each change, so the analytics event fires on setup
     * too. For example, an already muted group logs the off-to-on event when the page opens.
     */
    final void showNoDisturbState(boolean isNoDisturb) {
        if (isNoDisturb) {
            EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—开到关");
        }
        switchView.setCheckedFromCode(isNoDisturb);
    }

    final void toggleSwitch() {
        switchView.setCheckedFromCode(!switchView.isChecked());
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_friend_detail_no_disturb);

        // The observer is registered before the conversation check, so it is added even when no
        // conversation exists. release removes it.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);

        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId),
                EntityGroupType.GROUP);
        if (conversation != null) {
            conversationId = conversation.getConversationId();
            boolean isNoDisturb = ConversationUtils.isNoDisturb(conversationId);
            showNoDisturbState(isNoDisturb);
        }
    }

    @Override
    public void release() {
        subscriptions.clear();
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateNoDisturb(isChecked);
    }

    @Override
    public void onNoDisturbStatusChanged(String updatedConversationId, boolean isNoDisturb) {
        // Only events for this group's conversation update the switch. The null check keeps equals
        // from being called on a null id.
        if (updatedConversationId != null && updatedConversationId.equals(conversationId)) {
            showNoDisturbState(isNoDisturb);
        }
    }
}
