/*
 * Emits once and then completes with the subscription weight of the view model's account: 1 when
 * the account wrapper knows the contact id and its weight is not 0, otherwise 0.
 * PspRecentConversation subscribes to it on an io thread and merges it with the weight from the
 * init publisher.
 */
package com.nd.module_im.im.viewmodel;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;

class SubscriptionWeightOnSubscribe implements Observable.OnSubscribe<Long> {
    final PspRecentConversation viewModel;

    SubscriptionWeightOnSubscribe(PspRecentConversation viewModel) {
        this.viewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Long> subscriber) {

        OfficialAccountDetail officialAccountDetail = OfficialAccountWrapper.getOfficialAccountByUri(viewModel.contactId);

        if (officialAccountDetail != null && officialAccountDetail.getWeight()!= 0) {
            subscriber.onNext(1l);
        }else{
            subscriber.onNext(0l);
        }
        subscriber.onCompleted();
    }
}
