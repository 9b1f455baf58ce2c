/*
 * Loads and flips the user's friends-privacy switch through the microblog user service, keeps the
 * latest config in PrivacyManager and tells the attached PrivacyView the outcome. Both operations
 * run the blocking service call on the io scheduler and deliver on the Android main thread. onNext
 * stores the returned config before onCompleted notifies the view, so the view and the statistics
 * code read the new config from PrivacyManager. The toggle reads the current state from
 * PrivacyManager, so it flips whatever the last load or toggle stored there.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigSwitchStateBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

public class PrivacySettingPresenter extends SubscriptionHolder<PrivacyView> {
    public PrivacySettingPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadPrivacySetting() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Runs on an io thread; the service call blocks, and a DaoException is passed to
            // onError instead of escaping the Observable.
            public void fetchPrivacySetting(Subscriber<? super MicroblogPrivacyConfig> subscriber) {

                try {
                    MicroblogPrivacyConfig privacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
                    subscriber.onNext(privacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException ex) {
                    subscriber.onError(ex);
                }
            }

            @Override
            public void call(Object o) {
                // OnSubscribe is used without a type argument, so call receives an Object and
                // casts it back to the Subscriber.
                this.fetchPrivacySetting((Subscriber) o);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void applyPrivacyConfig(MicroblogPrivacyConfig config) {
                PrivacyManager.setPrivacyConfig(config);
            }

            @Override
            public void onCompleted() {
                // The view may be absent, so it is only notified when getValue() is non-null; by
                // this point onNext has already updated PrivacyManager.
                if (PrivacySettingPresenter.this.getValue() != null) {
                    PrivacySettingPresenter.this.getValue().onPrivacyLoaded();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only a DaoException reaches the view; any other Throwable is dropped here.
                if (e instanceof DaoException && PrivacySettingPresenter.this.getValue() != null) {
                    PrivacySettingPresenter.this.getValue().showError((DaoException) e);
                }

            }

            @Override
            public void onNext(Object o) {
                this.applyPrivacyConfig((MicroblogPrivacyConfig) o);
            }
        });
        // Added to the subscriptions collection inherited from SubscriptionHolder.
        this.subscriptions.add(subscription);
    }

    public void togglePrivacySetting() {
        Observable.create(new Observable.OnSubscribe() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void updatePrivacySetting(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                MicroblogPrivacyConfigSwitchStateBean bean = new MicroblogPrivacyConfigSwitchStateBean();
                // A null config, or any flag other than 1, counts as off, so the request asks for
                // 1; only a stored flag of 1 sends 0.
                MicroblogPrivacyConfig config = PrivacyManager.getPrivacyConfig();
                // 与当前开关状态取反
                if (config != null && config.getUseFlag() == 1) {
                    bean.setUseFlag(0);
                } else {
                    bean.setUseFlag(1);
                }

                try {
                    // The request carries only the new use flag, and onNext stores the service's
                    // reply as the config, not the local bean.
                    MicroblogPrivacyConfig privacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd(), bean);
                    subscriber.onNext(privacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException ex) {
                    subscriber.onError(ex);
                }
            }

            @Override
            public void call(Object o) {
                this.updatePrivacySetting((Subscriber) o);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void applyPrivacyConfig(MicroblogPrivacyConfig config) {
                PrivacyManager.setPrivacyConfig(config);
            }

            @Override
            public void onCompleted() {
                MicroblogPrivacyConfig privacyConfig;
                if (PrivacySettingPresenter.this.getValue() != null) {
                    PrivacySettingPresenter.this.getValue().onPrivacyToggled();
                }

                // Read after onNext stored the server's reply, so the logged event names the state
                // the server returned. Flag 1 logs open; anything else, including a missing
                // config, logs close.
                privacyConfig = PrivacyManager.getPrivacyConfig();
                if (privacyConfig != null && 1 == privacyConfig.getUseFlag()) {
                    EventAspect.statisticsEvent(WeiboEnvironment.context, "social_weibo_friends_privacy_open", null);
                } else {
                    EventAspect.statisticsEvent(WeiboEnvironment.context, "social_weibo_friends_privacy_close", null);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Filters the same way as the load path: only a DaoException is shown, and other
                // errors are dropped.
                if (e != null && e instanceof DaoException && PrivacySettingPresenter.this.getValue() != null) {
                    PrivacySettingPresenter.this.getValue().showError((DaoException) e);
                }

            }

            @Override
            public void onNext(Object o) {
                this.applyPrivacyConfig((MicroblogPrivacyConfig) o);
            }
        });
    }
}
