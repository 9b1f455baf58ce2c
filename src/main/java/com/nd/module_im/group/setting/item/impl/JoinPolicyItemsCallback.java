package com.nd.module_im.group.setting.item.impl;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

/**
 * The join policy chosen in the row's dialog, whose items are, in order: anyone may join, the
 * administrator approves, nobody may join.
 */
class JoinPolicyItemsCallback implements MaterialDialog.ListCallback {
    private static final GroupJoinRequestPolicy[] POLICIES = {GroupJoinRequestPolicy.AGREE,
            GroupJoinRequestPolicy.MANUAL, GroupJoinRequestPolicy.REJECT};

    final JoinPolicyItem owner;

    JoinPolicyItemsCallback(JoinPolicyItem owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        owner.showLoading(R.string.im_chat_dealing);
        owner.updateRequestPolicy(POLICIES[position]);
    }
}
