/*
 * Drives the wrong-question container screen. start clears the experiment cache and fetches a
 * reference path off the UI thread. Whether that succeeds or fails, it hides loading, has the view
 * build the pager and re-applies the saved index. Position changes from swipes or events come back
 * through onCurrentWqChanged, which stores the index and pushes it to the header and pager.
 * unSubscribe drops any pending fetch, and the activity calls it from onDestroy.
 */
package com.nd.ele.android.exp.wq.detail;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class WqDetailContainerPresenter implements WqDetailContainerContract.Presenter {
    public static final String TAG = "WqDetailContainerPresenter";

    private int mCurrentIndex;
    private List<WrongQuestion> mWrongQuestionList;
    private WqDetailContainerContract.View mView;
    private CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer.ResourceGatewayService mResourceGatewayService;
    /**
     * This is the total shown in the header. It comes from the caller and is separate from the
     * list size used for bounds checks.
     */
    private int mTotal;

    WqDetailContainerPresenter(@NonNull DataLayer dataLayer, List<WrongQuestion> wrongQuestionList, @NonNull WqDetailContainerContract.View view,
                               int currentIndex, @NonNull BaseSchedulerProvider schedulerProvider, int total) {
        mResourceGatewayService = dataLayer.getResourceGatewayService();
        mWrongQuestionList = wrongQuestionList;
        mView = view;
        mCurrentIndex = currentIndex;
        mSchedulerProvider = schedulerProvider;
        mTotal = total;
        mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores a null list and any index from the list size upward; for example, with 3 questions,
     * index 3 changes nothing. Otherwise it stores the index and updates the header, then the
     * page.
     */
    @Override
    public void onCurrentWqChanged(int index) {
        if ((mWrongQuestionList == null) || (mWrongQuestionList.size() <= index)) {
            return;
        }
        mCurrentIndex = index;
        mView.setCardView(mTotal, mCurrentIndex);
        mView.setCurrentPage(mCurrentIndex);

    }

    @Override
    public void start() {
        ExpCacheManager.clearCache();
        getRefPath();
    }

    private void getRefPath() {
        mView.setLoadingIndicator(true);

        // Runs on the io scheduler and delivers on the ui scheduler, so both callbacks may touch
        // the view.
        Subscription subscription2 = mResourceGatewayService.getRefPath()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QtiRefPath>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QtiRefPath qtiRefPath) {
                        // Only a non-null result is cached, and it is stored in its string form.
                        if (qtiRefPath != null) {
                            ExpCacheManager.getInstance().setRefPath(String.valueOf(qtiRefPath.getRefPath()));
                        }
                        mView.setLoadingIndicator(false);
                        mView.showDetailFragment();
                        onCurrentWqChanged(mCurrentIndex);

                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // The error path ends exactly like the success path, so the pager still
                        // appears without a cached ref path.
                        ExpLog.w(TAG, throwable.getMessage());
                        mView.setLoadingIndicator(false);
                        mView.showDetailFragment();
                        onCurrentWqChanged(mCurrentIndex);

                    }
                });
        // Held in the composite so that unSubscribe can cancel it.
        mSubscriptions.add(subscription2);

    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
