/*
 * Emits the role-reset hint once per subscription. It reads the string resource through the stored
 * context, emits the string as a (true, text) pair and completes. If the read throws, the
 * exception is logged and passed to onError instead.
 */
package com.nd.module_im.group.systemmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoleResetOnSubscribe implements Observable.OnSubscribe<Pair<Boolean, CharSequence>> {
    private final Context context;
    public RoleResetOnSubscribe(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Pair<Boolean, CharSequence>> subscriber) {
        try {
            String content = context.getString(R.string.im_chat_role_reset);
            // onCompleted follows only a successful onNext, so a subscriber sees either one item
            // plus completion or an error.
            subscriber.onNext(Pair.create(true, content));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
