/*
 * Fetches the comment and interaction counters for one microblog object away from the main thread
 * and hands them to the bound CommentCounterView. loadCounter builds an RxJava Single whose work
 * runs on the io scheduler and whose result is observed on the Android main thread. It then adds
 * the Subscription to the inherited subscriptions collection, so the request can be released along
 * with the holder's other subscriptions.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentCounterPresenter extends SubscriptionHolder<CommentCounterView> {

    public CommentCounterPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call starts its own request, and repeated calls are not merged, so every resulting
     * Subscription is kept. mustUpdate is only carried through to showCounter.
     */
    public void loadCounter(final String objId, final boolean mustUpdate) {
        Subscription sub = Single.create(new Single.OnSubscribe<CmtIrtObjectCounter>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(SingleSubscriber<? super CmtIrtObjectCounter> singleSubscriber) {
                queryCounter(singleSubscriber);
            }

            private void queryCounter(SingleSubscriber<? super CmtIrtObjectCounter> singleSubscriber) {
                // The time range comes from the global WeiboEnvironment. It is read on the io
                // thread when the Single is subscribed, not when loadCounter is called.
                long rangeStart = WeiboEnvironment.getRangeStart();
                long rangeEnd = WeiboEnvironment.getRangeEnd();
                CmtIrtObjectCounter counter;
                try {
                    ICmtIrtCounterService s = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();
                    // Queries objId with fixed business and object type keys and asks for every
                    // count type that BottomMenuManager lists. A DaoException is printed and
                    // turned into onError.
                    counter = s.getObjectCounter("MICROBLOG", "OBJECT",
                            objId, BottomMenuManager.INSTANCE.getAllCountObjectType(), rangeStart, rangeEnd);
                    singleSubscriber.onSuccess(counter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtObjectCounter>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(CmtIrtObjectCounter value) {
                        onCounter(value);
                    }

                    @Override
                    public void onError(Throwable error) {

                    }

                    private void onCounter(CmtIrtObjectCounter counter) {
                        // The view is checked on the main thread because it may be absent when the
                        // result arrives. A null counter is ignored rather than shown.
                        if (getValue() != null) {
                            if (counter != null) {
                                getValue().showCounter(counter, mustUpdate);
                            }
                        }
                    }
                });

        subscriptions.add(sub);
    }
}
