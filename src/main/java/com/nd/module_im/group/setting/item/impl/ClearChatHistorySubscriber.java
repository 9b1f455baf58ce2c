/*
 * Receives the clear-history outcome on the main thread and updates ClearChatHistoryItem. A value
 * shows the deleted toast, and an error builds a message from the throwable with the clear-failed
 * string and shows it. Both completion and error hide the progress dialog.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ClearChatHistorySubscriber extends Subscriber<Boolean> {
    final ClearChatHistoryItem parent;

    ClearChatHistorySubscriber(ClearChatHistoryItem parent) {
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
                R.string.im_chat_delete_all_message_failed);
        parent.showErrorMessage(errorMsg);
    }

    @Override
    public void onNext(Boolean result) {
        parent.showToast(R.string.im_chat_deleted);
    }
}
