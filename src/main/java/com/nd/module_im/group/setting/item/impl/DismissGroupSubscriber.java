/*
 * Main-thread receiver for the dismissal result. Completion and error both hide the progress that
 * DismissGroupItem showed. An error is turned into a message with the dismiss-failed string and
 * shown, and a value finishes the hosting activity.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DismissGroupSubscriber extends Subscriber<Boolean> {
    final DismissGroupItem parent;

    DismissGroupSubscriber(DismissGroupItem parent) {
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
                R.string.im_chat_dismiss_group_failed);
        parent.showErrorMessage(errorMsg);
    }

    @Override
    public void onNext(Boolean result) {
        parent.activity.finish();
    }
}
