/*
 * A menu item labelled with the account's name. On click it refetches the account's details on an
 * IO thread, and once the detail arrives on the main thread it posts a refresh to the showing
 * list. A failed fetch ends in the empty error action, so the list is not reloaded and the user is
 * told nothing.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches the official account's details again from its server.
 */
public class OfficialAccountMenuItem extends ConversationMenuItem {
    private final OfficialAccountDetail detail;

    public OfficialAccountMenuItem(OfficialAccountDetail detail) {
        this.detail = detail;
    }

    @Override
    public String getText(Context context) {
        // The account name fills the placeholder of the string resource.
        return context.getString(R.string.im_chat_update_official_account, detail.getPsp_name());
    }

    @Override
    public void onClick(final Context context) {
        Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                // Any exception from the network call goes to onError instead of escaping on the
                // IO thread.
                try {
                    subscriber.onNext(OfficialAccountWrapper.updatePspInfoFromNet(detail.getUri()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OfficialAccountDetail>() {
                    // The fetched detail itself is not used here; only the reload of the list
                    // follows.
                    @Override
                    public void call(OfficialAccountDetail accountDetail) {
                        ConversationRefreshEvent.post(context);
                    }
                }, new Action1<Throwable>() {
                    // Supplying an error action, even an empty one, keeps RxJava from raising
                    // OnErrorNotImplementedException when the fetch fails.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
