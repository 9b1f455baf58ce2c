/*
 * Error callback for the member item's streams. It takes the Throwable and returns without acting
 * on it; because an error action is supplied, RxJava does not raise the error as unhandled.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PresenterErrorHandler implements Action1<Throwable> {

    final GroupMemberItem presenter;

    PresenterErrorHandler(GroupMemberItem presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleError(Throwable throwable) {
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }
}
