/*
 * Looks up one online exam by id and turns it into a periodic exam. The request runs on the io
 * scheduler and its result is handled on the ui scheduler. A found periodicExamId opens
 * PeriodPrepareActivity and finishes the current activity, while a missing exam or id, or a failed
 * request, ends on the view's error tip instead. Each start adds a subscription to one
 * CompositeSubscription, which unSubscribe empties when the view stops.
 */
package com.nd.ele.android.exp.period.vp.online;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.OnlineExam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.prepare.PeriodPrepareConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * OnlineExamTransformPresenter
 */
class OnlineExamTransformPresenter implements OnlineExamTransformContract.Presenter {
    public static final String TAG = "PeriodPreparePresenter";

    private final DataLayer mDataLayer;
    private final OnlineExamTransformContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mOnlineExamId;
    /**
     * Holds every lookup subscription, so one clear() can cancel all of them.
     */
    private CompositeSubscription mSubscriptions;

    OnlineExamTransformPresenter(DataLayer dataLayer,
                                 OnlineExamTransformContract.View view,
                                 BaseSchedulerProvider schedulerProvider,
                                 String onlineExamId) {
        this.mDataLayer = dataLayer;
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mOnlineExamId = onlineExamId;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void getActionRules() {
        Subscription subscription = mDataLayer.getOnlineExamService()
                .getOnlineExam(mOnlineExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineExam>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(OnlineExam onlineExam) {
                                   // A null exam and an exam without a periodicExamId both show
                                   // the same unknown-error text from resources.
                                   if (onlineExam == null) {
                                       mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_unknown_error));
                                       return;
                                   }
                                   String periodicExamId = onlineExam.getPeriodicExamId();
                                   if (periodicExamId == null) {
                                       mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_unknown_error));
                                       return;
                                   }
                                   // The new screen gets only the periodic exam id, and its custom
                                   // data stays null. The current activity is finished afterwards,
                                   // so this transform screen does not stay in the back stack.
                                   PeriodPrepareActivity.launch(mView.getContext(),
                                           new PeriodPrepareConfig.Builder()
                                                   .setPeriodExamId(periodicExamId)
                                                   .build());
                                   mView.getActivity().finish();
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {

                                // When the fragment is no longer attached, the error is only
                                // logged and no view call is made.
                                if (!mView.isAddedFragment()) {
                                    ExpLog.e(TAG, "fragment isn't add!");
                                    return;
                                }
                                // The throwable's own message becomes the tip text.
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        // The spinner is shown before the request is built, so the view is in the loading state
        // for the whole lookup.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() cancels the held subscriptions but keeps the composite usable, so a later
            // start() from onStart or a retry can still add and run a new request. unsubscribe()
            // would instead cancel every later addition at once.
            mSubscriptions.clear();
        }
    }
}
