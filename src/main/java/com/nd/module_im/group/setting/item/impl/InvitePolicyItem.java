/*
 * Switch row that controls whether every member, or only managers, may add members. setupView
 * reads the current manager-only flag from params. A user toggle sends the new policy to the
 * server through an Rx chain with a 10-second timeout, run on the io scheduler.
 * InvitePolicySubscriber handles the reply on the main thread: it re-applies the server's value,
 * or flips the switch back on failure. Pending requests are kept in a CompositeSubscription, which
 * release clears.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupSwitchItem;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群邀请策略项
 */
public class InvitePolicyItem extends GroupSwitchItem {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public InvitePolicyItem(Activity activity) {
        super(activity);
    }

    /**
     * The switch shows the opposite of the manager-only flag. For example, true leaves the switch
     * off and logs the on-to-off event.
     */
    void applyInviteSwitch(Boolean isOnlyManager) {
        switchView.setCheckedFromCode(!isOnlyManager);
        if (switchView.isChecked()) {
            EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—开到关");
        }
    }

    /**
     * 设置邀请策略
     *
     * @param invitePolicy 邀请策略
     */
    private void updateInvitePolicy(GroupInvitePolicy invitePolicy) {
        showLoading(R.string.im_chat_dealing);
        subscriptions.add(MyGroups.getInstance().getModificationObservable(groupId,
                "invite_policy", String.valueOf(invitePolicy.getValue()))
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InvitePolicySubscriber(this)));
    }

    /**
     * Reverts the switch after a failed update and is called from InvitePolicySubscriber.onError.
     */
    final void toggleSwitch() {
        switchView.setCheckedFromCode(!switchView.isChecked());
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_group_invite_policy);
        // Unboxing throws a NullPointerException if params has no invite_policy entry.
        boolean onlyAllowManagerChangeUsers
                = (Boolean) params.get("invite_policy");
        applyInviteSwitch(onlyAllowManagerChangeUsers);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to ALL_MEMBER and unchecked to ONLY_MANAGER. The value is read from
        // switchView rather than from the isChecked argument.
        GroupInvitePolicy policy = switchView.isChecked() ?
                GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER;
        updateInvitePolicy(policy);
    }
}
