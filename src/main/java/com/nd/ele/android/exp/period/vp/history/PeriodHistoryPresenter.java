/*
 * Loads the current user's sessions for one exam in pages of 20, newest submission first, and
 * feeds them to the view. start resets to page zero with a full loading view. onRefreshing reloads
 * page zero. onLoadingMore fetches the next page while the view holds fewer rows than the server
 * total. mPageNo counts the pages received: it sets the request offset, separates a first page
 * (replace) from a later one (append), and grows only on a non-empty response. Every request joins
 * a CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.net.Uri;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.period.R;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * < 历史成绩页面Presenter
 */
class PeriodHistoryPresenter implements PeriodHistoryContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private final DataLayer.ExamService mExamService;
    private final PeriodHistoryContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions;

    /**
     * Number of pages received so far. Zero means the next response replaces the list.
     */
    private int mPageNo;
    /**
     * The server total from the last non-empty response, which onLoadingMore compares with the row
     * count.
     */
    private int mTotalCount;
    private final String mExamId;

    PeriodHistoryPresenter(DataLayer.ExamService examService, PeriodHistoryContract.View initView, BaseSchedulerProvider schedulerProvider, String examId) {
        mExamService = examService;
        mView = initView;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        mExamId = examId;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getUserExamSessionList();
    }

    private void getUserExamSessionList() {
        // Limits results to this exam, the current user, and status 1 or 2, the only statuses rows
        // format with a number or waiting text. Uri.encode percent-encodes the expression for the
        // query.
        String filter = Uri.encode("exam_id eq " + mExamId + " and user_id eq " + UcManagerUtil.getUserId() + " and status in (1,2)");
        String orderBy = Uri.encode("submit_time desc"); // 从后到前排序
        // The offset is mPageNo * PAGE_SIZE. After two pages mPageNo is 2, so the request asks for
        // 20 rows starting at 40. The request runs on the io scheduler and the callbacks run on
        // the ui scheduler, where the view is touched.
        Subscription subscription = mExamService.getUserExamSessionList(filter, mPageNo * PAGE_SIZE, PAGE_SIZE, orderBy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerContainer<ResultUserExamSession>>() {
                    @Override
                    public void call(PagerContainer<ResultUserExamSession> response) {
                        mView.setLoadingIndicator(false);
                        // Empty covers a null response, a total of zero or less, and null or empty
                        // items. In that case mPageNo does not advance.
                        if (isPagerContainerEmpty(response)) {
                            mView.showErrorIndicator(R.string.ele_exp_ped_history_empty);
                        } else {
                            mTotalCount = response.getTotal();
                            // Decided before mPageNo is incremented, so page 0 replaces the rows
                            // and later pages append.
                            if (isLoadingMore()) {
                                mView.setLoadingMoreIndicator(false);
                                mView.addHistoryList(response.getItems());
                            } else {
                                mView.addHistoryListAndClearOld(response.getItems());
                            }
                            mPageNo++;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path leaves mPageNo unchanged, so the next load asks for the
                        // same page again.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void onRefreshing() {
        // No full-screen loading here. The swipe spinner is already showing, and
        // setLoadingIndicator(false) later hides it.
        mPageNo = 0;
        getUserExamSessionList();
    }

    @Override
    public void onLoadingMore(int cur) {
        // cur is the view's row count. With a total of 45, 40 rows request offset 40, while 45
        // rows only hide the footer.
        if (cur < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getUserExamSessionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private boolean isPagerContainerEmpty(PagerContainer<ResultUserExamSession> pagerContainer) {
        return pagerContainer == null || pagerContainer.getTotal() <= 0 || pagerContainer.getItems() == null || pagerContainer.getItems().isEmpty();
    }

    private boolean isLoadingMore() {
        // Becomes false again after start or a refresh resets mPageNo, so their response clears
        // the old rows.
        return mPageNo > 0;
    }
}
