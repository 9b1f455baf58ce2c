/*
 * Loads data for the random-match screen and pushes the results into PkRandomMatchContract.View on
 * the UI scheduler. start shows the loading indicator and starts two requests that do not depend
 * on each other. One fetches the current user's PK profile and the other fetches a page of random
 * opponents. onRefreshing repeats only the opponent request. Each subscription goes into one
 * CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.R;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PkRandomMatchPresenter implements PkRandomMatchContract.Presenter {

    /**
     * Number of random opponents asked for in each match request.
     */
    private static final int PAGE_SIZE = 5;

    private final DataLayer.PkGatewayService mPkGatewayService;

    private final PkRandomMatchContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final String mPkId;

    private final CompositeSubscription mSubscriptions;

    PkRandomMatchPresenter(DataLayer.PkGatewayService pkGatewayService, PkRandomMatchContract.View view,
                           BaseSchedulerProvider schedulerProvider, String pkId) {
        mPkGatewayService = pkGatewayService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPkId = pkId;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getPkUser();
        // These two requests run at the same time, so setPkUser and addHistoryList can reach the
        // view in either order.
        pkRandomMatchV2();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear, not unsubscribe, so the composite can still take new subscriptions if the
            // screen starts again.
            mSubscriptions.clear();
        }
    }

    private void getPkUser() {
        long userId = UcManagerUtil.getUserIdLong();
        Subscription subscription = mPkGatewayService.getPkUser(mPkId, userId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                    @Override
                    public void call(PkUser pkUser) {
                        // A null user or a failed request leaves the view unchanged. Failures are
                        // only printed.
                        if (pkUser != null) {
                            mView.setPkUser(pkUser);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void pkRandomMatchV2() {
        Subscription subscription = mPkGatewayService.pkRandomMatchV2(mPkId, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<PkRandomUser>>() {
                    @Override
                    public void call(List<PkRandomUser> records) {
                        mView.setLoadingIndicator(false);

                        // Only a null result shows the empty message. An empty list is passed on
                        // to addHistoryList and appended as no rows.
                        if (records == null) {
                            mView.showErrorIndicator(R.string.ele_exp_pk_random_match_empty);
                        } else {
                            // history list
                            mView.addHistoryList(records);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onRefreshing() {
        // Each refresh appends another page of PAGE_SIZE opponents through addHistoryList, and
        // does not replace the list.
        pkRandomMatchV2();
    }
}
