/*
 * Loads wrong-reason tag counts for the filters in a WrongQuestionStatParam and passes the result
 * to the view. start shows the loading indicator and calls loadData. loadData fetches tags of type
 * wrong_reason on the IO scheduler and converts them to a composite reason object. On the main
 * thread it then shows either the empty view or the pie chart with a hint giving the top
 * percentage and the top reasons. Every subscription goes into one CompositeSubscription, which
 * unSubscribe clears.
 */
package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;

import java.text.DecimalFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReasonAnalysisPresenter implements ReasonAnalysisContract.Presenter {

    private static final String USER_TAG_TYPE = "wrong_reason";
    private ReasonAnalysisContract.View mView;
    private DataLayer.WqService mWqService;
    private CompositeSubscription mSubscriptions;
    private WrongQuestionStatParam mWrongQuestionStatParam;

    public ReasonAnalysisPresenter(DataLayer dataLayer, WrongQuestionStatParam wrongQuestionStatParam, ReasonAnalysisContract.View view) {
        mWqService = dataLayer.getWqService();
        mWrongQuestionStatParam = wrongQuestionStatParam;
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        // Because map comes after observeOn, the conversion by WqDataConvertUtil runs on the main
        // thread, not the IO thread.
        Subscription subscription = mWqService.getWqUserTags(
                USER_TAG_TYPE,
                mWrongQuestionStatParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(tagCounts -> WqDataConvertUtil.tagCounts2CompositeReasonInfo(tagCounts))
                .subscribe(reasonInfo -> {
                    // Loading is turned off before any branch, so both the empty case and the
                    // filled case end with it hidden.
                    mView.setLoadingIndicator(false);
                    if (null == reasonInfo) {
                        mView.setEmptyViewVisible(true);
                    } else {
                        List<PieData> pieDatas = reasonInfo.getPieDatas();
                        if (null == pieDatas || pieDatas.isEmpty()) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                            mView.showReasonPieChart(pieDatas);

                            // The pattern ".0" keeps one decimal and requires no integer digit:
                            // 33.333 becomes "33.3" and 0.5 becomes ".5".
                            DecimalFormat df =new DecimalFormat(".0");
                            String percent = df.format(reasonInfo.getMostReasonPercent());

                            StringBuffer reasons = new StringBuffer();
                            List<String> mostReasons = reasonInfo.getMostReasons();
                            int reasonSize = mostReasons.size();
                            // Joins with commas and no trailing separator: ["A", "B", "C"] gives
                            // "A,B,C", and an empty list gives "".
                            for (int i = 0; i < reasonSize; i++) {
                                reasons.append(mostReasons.get(i));
                                if (i != reasonSize - 1) {
                                    reasons.append(",");
                                }
                            }

                            mView.showHint(percent, reasons.toString());
                        }
                    }
                }, throwable -> {
                    // On failure the loading view is hidden and the error tip shows the
                    // throwable's message, with a click that retries.
                    mView.setLoadingIndicator(false);
                    mView.showErrorIndicator(throwable.getMessage());
                });
        // Each call to loadData, including retries from the error tip, adds another subscription
        // here.
        mSubscriptions.add(subscription);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadData();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes all held subscriptions but keeps the composite usable, so start
            // can run again afterwards.
            mSubscriptions.clear();
        }
    }
}
