package com.nd.module_im.group.setting.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.functions.Func1;

/**
 * Replaces raw integer policies with typed values. request_policy becomes a GroupJoinRequestPolicy
 * and invite_policy becomes a Boolean.
 */
class PolicyMapFunc implements Func1 {
    final GroupSettingPresenter presenter;

    PolicyMapFunc(GroupSettingPresenter presenter) {
        super();
        this.presenter = presenter;
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Map<String, Object> applyPolicies(Map<String, Object> detail) {
        // Only a policy the map holds as an Integer is converted: a change map without the
        // policies keeps the converted ones the view already has.
        if (detail.get("request_policy") instanceof Integer) {
            detail.put("request_policy", GroupJoinRequestPolicy.forValue((Integer) detail.get("request_policy")));
        }
        // "invite_policy" becomes true when only managers may invite.
        if (detail.get("invite_policy") instanceof Integer) {
            detail.put("invite_policy", GroupInvitePolicy.forValue((Integer) detail.get("invite_policy")) == GroupInvitePolicy.ONLY_MANAGER);
        }
        return detail;
    }

    @Override
    public Object call(Object value) {
        return this.applyPolicies((Map) value);
    }
}
