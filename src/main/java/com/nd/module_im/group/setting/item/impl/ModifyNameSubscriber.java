/*
 * Subscriber for a group name change. It closes GroupNameItem's progress dialog when the request
 * ends. On error it also shows a toast with a message resolved from the error, falling back to the
 * modify-name error string.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.helper.GroupErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Subscriber;

class ModifyNameSubscriber extends Subscriber {

    final GroupNameItem item;

    ModifyNameSubscriber(GroupNameItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleResult(Map<String, Object> stringObjectMap) {}

    @Override
    public void onCompleted() {
        item.dismissDialog();
    }

    @Override
    public void onError(Throwable throwable) {
        item.dismissDialog();
        String errorMsg = GroupErrorMessages.getErrorMessage(
                throwable,
                R.string.im_chat_modify_group_name_error);
        item.showToast(errorMsg);
    }

    @Override
    public void onNext(Object o) {
        // Each value is cast to a map before it is handed to handleResult, so a value that is not
        // a map fails the cast.
        handleResult((Map<String, Object>) o);
    }
}
