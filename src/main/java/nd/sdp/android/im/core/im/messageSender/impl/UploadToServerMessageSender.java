/*
 * Delays the default send until login detail information arrives. Each sendMessage subscribes to
 * the login detail observable on io and observes on the main thread. When the subscriber's
 * onNextMessage fires, it calls DefaultMessageSender.sendMessage with the same message and
 * conversation.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadToServerMessageSender extends DefaultMessageSender {

    /**
     * Holds only the latest subscription; each sendMessage call overwrites it.
     */
    Subscription loginDetailSubscription;

    public UploadToServerMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true when str contains no space character; str must not be null.
     */
    final boolean hasNoSpace(String str){
        return !str.contains(" ");
    }

    @Override
    public void sendMessage(@NonNull final SDPMessageImpl message,
                            @NonNull final ConversationImpl conv){
        //订阅登陆详情变化
        loginDetailSubscription = _IMManager.instance.getLoginDetailObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageSubscriber<List<LoginDetailInfo>>(conv,message) {
                    @Override
                    protected void onNextMessage(List<LoginDetailInfo> loginDetailInfos) {
                       UploadToServerMessageSender.super.sendMessage(message, conv);
                    }
        });
    }
}
