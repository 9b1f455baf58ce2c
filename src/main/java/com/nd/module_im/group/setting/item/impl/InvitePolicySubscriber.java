/*
 * Receives the result of an invite-policy change for InvitePolicyItem on the main thread. On
 * success it shows a toast and syncs the switch to the policy the server returned. On an error or
 * timeout it hides loading, shows a message and flips the switch back to its previous state.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Subscriber;

/**
 * 邀请策略Subscriber Class
 */
class InvitePolicySubscriber extends Subscriber<Map<String, Object>> {

    final InvitePolicyItem owner;

    InvitePolicySubscriber(InvitePolicyItem owner) {
        this.owner = owner;
    }

    public void handleResult(Map<String, Object> result) {
        owner.showToast(R.string.im_chat_modify_success);
        // The map value is cast to int, so a missing invite_policy key throws on unboxing.
        GroupInvitePolicy invitePolicy = GroupInvitePolicy.forValue((int)
                result.get("invite_policy"));
        owner.applyInviteSwitch(invitePolicy == GroupInvitePolicy.ONLY_MANAGER);
    }

    @Override
    public void onCompleted() {
        owner.hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.hideLoading();
        String message = GroupErrorMessages
                .getErrorMessage(throwable, R.string.im_chat_group_modify_invite_policy_failed);
        owner.showError(message);
        owner.toggleSwitch();
    }

    @Override
    public void onNext(Map<String, Object> result) {
        handleResult(result);
    }
}
