/*
 * Presenter of the recommended-groups switch. Both calls go through the group manager's recommend
 * function, run on an io thread and report on the main thread. Their subscriptions collect in one
 * CompositeSubscription, which destroy clears.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IComCfgPresenter;

import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.recommend.IRecommendGroupFunction;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Reads and changes the recommended-groups option through the IM SDK's group manager.
 */
public class ComCfgPresenter implements IComCfgPresenter {
    private final IView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ComCfgPresenter(IView view) {
        mView = view;
    }

    private static IRecommendGroupFunction recommend() {
        return GroupManager.getInstance().getRecommendFunction();
    }

    private static <T> Observable<T> onIo(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getGroupRecommendStatus() {
        // An option the server can't give leaves the switch hidden.
        mSubscriptions.add(onIo(recommend().isEnable()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                mView.setGroupRecommendSwitch(enabled);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }));
    }

    @Override
    public void setGroupRecommend(boolean enable) {
        // The pending indicator goes up before the request and comes down on both outcomes. On
        // failure the switch is flipped back so that it matches the server again.
        mView.showPending(R.string.im_chat_setting_saving);
        mSubscriptions.add(onIo(enable ? recommend().enable() : recommend().disable()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean done) {
                // The Boolean is not checked, so any emitted value counts as success.
                mView.dismissPending();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.dismissPending();
                mView.reverseGroupRecommendSwitch();
                mView.toast(R.string.im_chat_setting_failed);
            }
        }));
    }

    @Override
    public void destroy() {
        // clear, unlike unsubscribe, leaves the composite usable, so subscriptions added after
        // destroy still run.
        mSubscriptions.clear();
    }
}
