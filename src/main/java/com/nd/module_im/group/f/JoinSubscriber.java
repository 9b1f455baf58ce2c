/*
 * Handles the result of a join-group request for the presenter: a true result reports success to
 * the view and a false one reports nothing. Completion and failure both clear the presenter's join
 * subscription and dismiss the pending indicator, and failure first reports the error.
 */
package com.nd.module_im.group.f;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class JoinSubscriber extends Subscriber {
    final JoinGroupPresenter owner;

    JoinSubscriber(JoinGroupPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onResult(Boolean result) {
        if (result.booleanValue()) {
            owner.view.onJoinSuccess();
        }

    }

    @Override
    public void onCompleted() {
        owner.joinSubscription = null;
        owner.view.dismissPending();
    }

    @Override
    public void onError(Throwable th) {
        owner.joinSubscription = null;
        owner.view.onJoinFaild(th);
        owner.view.dismissPending();
    }

    @Override
    public void onNext(Object next) {
        onResult((Boolean)next);
    }
}
