/*
 * Saves a user's microblog privacy forbid list and loads user lists for a PrivacyMemberView. Each
 * service call runs on the io scheduler and its result is delivered on the main thread.
 * privacyType, which the caller sets before calling saveForbidList, picks which of two forbid
 * settings is written. The saved config is handed to PrivacyManager before the view hears of
 * success. Each Subscription is added to the inherited subscriptions collection so it is released
 * with the holder's others.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidFromBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidToBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivacyPresenter extends SubscriptionHolder<PrivacyMemberView> {
    /**
     * Holds -1 until setPrivacyType is called. Any value other than
     * PrivacyManager.FORBIT_OTHERS_MOMENT, -1 included, saves a forbid-to list.
     */
    private int privacyType = -1;

    private boolean enabled = false;

    public PrivacyPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPrivacyType() {
        return privacyType;
    }

    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    /**
     * privacyType is read on the io thread when the work runs. It needs to be set before this call
     * and left unchanged until the save finishes.
     */
    public void saveForbidList(final ArrayList<Long> list) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                save(subscriber);
            }

            private void save(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                try {
                    MicroblogPrivacyConfigBasicBean config;
                    // Both beans serve as the basic config type, so each call sends exactly one of
                    // the two lists.
                    if (privacyType == PrivacyManager.FORBIT_OTHERS_MOMENT) {
                        MicroblogPrivacyConfigForbidFromBean forbidFromBean = new MicroblogPrivacyConfigForbidFromBean();
                        forbidFromBean.setForbidFrom(list);
                        config = forbidFromBean;
                    } else {
                        MicroblogPrivacyConfigForbidToBean forbidToBean = new MicroblogPrivacyConfigForbidToBean();
                        forbidToBean.setForbidTo(list);
                        config = forbidToBean;
                    }
                    // The config returned by the service is emitted once, just before completion.
                    MicroblogPrivacyConfig update = MicroblogServiceFactory.INSTANCE.getMicroblogUserService()
                            .setUserPrivacySetting(
                                    WeiboEnvironment.getRangeStart(),
                                    WeiboEnvironment.getRangeEnd(),
                                    config);
                    // onNext comes before onCompleted, so applyConfig stores the new config in
                    // PrivacyManager before the view's onSaveSuccess runs.
                    subscriber.onNext(update);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (getValue() != null) {
                            getValue().onSaveSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a DaoException is passed to the view. Any other error is not
                        // forwarded.
                        if (e != null && e instanceof DaoException) {
                            if (getValue() != null) {
                                getValue().onSaveError((DaoException) e);
                            }
                        }
                    }

                    @Override
                    public void onNext(MicroblogPrivacyConfig update) {
                        applyConfig(update);
                    }

                    private void applyConfig(MicroblogPrivacyConfig update) {
                        PrivacyManager.setPrivacyConfig(update);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 加载用户列表并展示
     */
    public void loadUserList(ArrayList<Long> ids, ArrayList<String> selectedIds) {
        // PrivacyManager supplies the Observable source from the ids and the already-selected ids.
        // Every id list it emits is passed to showUsers in order.
        Subscription subscription = Observable.create(PrivacyManager.generateUserListObservable(ids, selectedIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Long>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load failure is reported through onSaveError with null in place of an
                        // exception, so the view has to accept a null argument there.
                        if (getValue() != null) {
                            getValue().onSaveError(null);
                        }
                    }

                    @Override
                    public void onNext(List<Long> ids) {
                        showUsers(ids);
                    }

                    private void showUsers(List<Long> ids) {
                        if (getValue() != null) {
                            getValue().showUsers(ids);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
