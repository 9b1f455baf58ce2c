/*
 * Turns a login notice into an Rx source. Each subscription calls the component's successLogin
 * with the login time captured at construction, then completes without emitting any item.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LoginOnSubscribe implements Observable.OnSubscribe<Void> {

    final IMComponent component;
    final long loginTime;

    LoginOnSubscribe(IMComponent component, long loginTime) {
        this.component = component;
        this.loginTime = loginTime;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // Runs on whatever thread subscribes, so successLogin blocks that subscriber until it
        // returns.
        this.component.successLogin(loginTime);
        subscriber.onCompleted();
    }
}
