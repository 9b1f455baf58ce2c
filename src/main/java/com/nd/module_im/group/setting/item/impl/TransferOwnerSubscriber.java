/*
 * Main-thread receiver for the transfer result from GroupTransferItem. Completion and error both
 * hide progress, and an error shows a message built with the transfer-failed string. A value shows
 * a success toast and, when a controller is set, reports this item as changed.
 */
package com.nd.module_im.group.setting.item.impl;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TransferOwnerSubscriber extends Subscriber<Boolean> {
    final GroupTransferItem parent;

    TransferOwnerSubscriber(GroupTransferItem parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        parent.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        parent.hideProgress();
        String errorMsg = GroupErrorMessages.buildMessage(e,
                R.string.im_chat_transfer_group_failed);
        parent.showErrorMessage(errorMsg);
    }

    @Override
    public void onNext(Boolean result) {
        parent.showToast(R.string.im_chat_transfer_group_successfully);
        // controller is optional, so the null check lets the toast show without one.
        if (parent.controller != null) {
            Log.e("timecost", "onOperateSuccess ok:" + System.currentTimeMillis());
            parent.controller.onItemChanged(parent);
        }
    }
}
