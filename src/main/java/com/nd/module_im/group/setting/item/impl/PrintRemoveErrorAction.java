/*
 * Prints the stack trace of each error it is handed. Because it is given as the error action,
 * RxJava does not treat the error as unhandled.
 */
package com.nd.module_im.group.setting.item.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PrintRemoveErrorAction implements Action1<Throwable> {

    final MemberOperation operation;

    PrintRemoveErrorAction(MemberOperation operation) {
        this.operation = operation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }
}
