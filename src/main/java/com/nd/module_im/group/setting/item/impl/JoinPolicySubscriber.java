/*
 * Handles the server reply to a join-policy change for JoinPolicyItem. On success it toasts and
 * shows the policy the server returned. On error it hides loading and shows a message built from
 * the throwable; the row's text is left as it was.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Subscriber;

/**
 * 请求加入群组策略Subscriber Class
 */
class JoinPolicySubscriber extends Subscriber<Map<String, Object>> {

    final JoinPolicyItem owner;

    JoinPolicySubscriber(JoinPolicyItem owner) {
        this.owner = owner;
    }

    public void handleResult(Map<String, Object> result) {
        owner.showToast(R.string.im_chat_modify_success);
        // A missing request_policy key makes this int cast throw on unboxing.
        int policyValue = (int) result.get("request_policy");
        GroupJoinRequestPolicy requestPolicy = GroupJoinRequestPolicy.forValue(policyValue);
        owner.showRequestPolicy(requestPolicy);
    }

    @Override
    public void onCompleted() {
        owner.hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        owner.hideLoading();
        String message = GroupErrorMessages.getErrorMessage(throwable,
                R.string.im_chat_group_modify_request_policy_failed);
        owner.showError(message);
    }

    @Override
    public void onNext(Map<String, Object> result) {
        handleResult(result);
    }
}
