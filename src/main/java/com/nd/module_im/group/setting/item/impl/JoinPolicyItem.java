/*
 * Settings row that shows and changes how requests to join the group are handled. When
 * CompPage_GroupDetail.isUseAdvancedGroupVerification is true, a click starts
 * GroupJoinSettingActivity with request code 4099. Otherwise it shows a three-choice dialog whose
 * JoinPolicyItemsCallback receives the pick. updateRequestPolicy sends a change on the io
 * scheduler, and JoinPolicySubscriber passes the server's value to showRequestPolicy on the main
 * thread. requestPolicy holds the last policy shown, so the advanced screen starts from it.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.member.GroupMemberRepository;
import com.nd.module_im.group.setting.item.GroupPolicyItem;
import com.nd.module_im.group.setting.callback.ActivityResultListener;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 加群策略
 */
public class JoinPolicyItem extends GroupPolicyItem implements ActivityResultListener {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last policy shown or set, which is passed to the advanced settings screen on click.
     */
    private GroupJoinRequestPolicy requestPolicy;

    public JoinPolicyItem(Activity activity) {
        super(activity);
    }

    /**
     * The subscription is added to subscriptions so release can cancel it. What is shown
     * afterwards comes from the server's answer, not from this argument.
     */
    void updateRequestPolicy(GroupJoinRequestPolicy requestPolicy) {
        Subscription sub = MyGroups.INSTANCE.getModificationObservable(groupId,
                "request_policy", String.valueOf(requestPolicy.getValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinPolicySubscriber(this));
        subscriptions.add(sub);
    }

    void showRequestPolicy(GroupJoinRequestPolicy requestPolicy) {
        this.requestPolicy = requestPolicy;
        // In advanced mode the value text is blanked, but requestPolicy is still stored. Otherwise
        // GroupMemberRepository turns the policy into a label.
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            valueView.setText("");
        } else {
            String strPolicy
                    = GroupMemberRepository.getRequestPolicyText(requestPolicy, context);
            valueView.setText(strPolicy);
        }
    }

    @Override
    protected void setupView() {
        titleView.setText(R.string.im_chat_group_join_policy);
        GroupJoinRequestPolicy requestPolicy
                = (GroupJoinRequestPolicy) params.get("request_policy");
        showRequestPolicy(requestPolicy);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "请求加入群策略");
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            GroupJoinSettingActivity.start(activity, groupId, requestPolicy, 4099);
        } else {
            // These three labels are the dialog's choices, and JoinPolicyItemsCallback receives
            // whichever one is picked.
            String[] items = {context.getString(R.string.im_chat_agree_to_join),
                    context.getString(R.string.im_chat_administrator_grant),
                    context.getString(R.string.im_chat_reject_request)};
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_group_join_policy)
                    .items(items)
                    .itemsCallback(new JoinPolicyItemsCallback(this))
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4099:
                // Only an OK result for request 4099 changes state. requestPolicy becomes
                // NEW_POLICY_NEED, but the value text is not refreshed here.
                if (resultCode == Activity.RESULT_OK) {
                    // 高级加群验证设置完成后视为需要验证
                    requestPolicy = GroupJoinRequestPolicy.NEW_POLICY_NEED;
                }
                break;
        }
    }
}
