/*
 * Fetches wrong-question tag statistics for one Component from the gateway service and pushes the
 * result to the view. start shows the loading view and calls loadWqStat, which picks tag-type
 * filters by component, runs the request on the io scheduler and delivers it on the ui scheduler.
 * Both outcomes first stop the refresh spinner and the loading view; success then toggles the
 * empty view and passes data or null, while failure shows an error tip only while the fragment is
 * added. All requests share one CompositeSubscription that unSubscribe clears, and since it is
 * cleared rather than unsubscribed, later loads can still be added.
 */
package com.nd.ele.android.exp.wq.wrongset;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.TagType;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 类名 {@link WqSetPresenter}.
 * <p>
 * 描述: 取错题集任务管理类
 * </p>
 */

public class WqSetPresenter implements WqSetContract.Presenter {

    private static final String TAG = WqSetPresenter.class.getName();
    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqSetContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final Component mComponent;
    private CompositeSubscription mSubscriptions;

    public WqSetPresenter(DataLayer dataLayer, WqSetContract.View view, BaseSchedulerProvider mSchedulerProvider, Component component) {
        this.mWqGatewayService = dataLayer.getWqGatewayService();
        this.mView = view;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mComponent = component;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadWqStat() {
        // The empty array is what gets sent for any component without its own case.
        String[] filters = new String[0];
        switch (mComponent) {
            case HOMEWORK:
                // HOMEWORK requests subject and teaching-material tags; COURSE requests only
                // course tags.
                filters = new String[]{TagType.SUBJECT.getName(), TagType.TEACHING_METERIAL.getName()};
                break;
            case COURSE:
                filters = new String[]{TagType.COURSE.getName()};
                break;
            default:
                break;
        }

        // The component's name and the filters select what the gateway returns.
        Subscription subscription = mWqGatewayService.getWrongQuestionsStat(
                mComponent.getName(), filters
        )
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QuestionTags>() {
                    @Override
                    public void call(QuestionTags questionTags) {
                        // Spinner and loading view are reset before branching so they stop
                        // whatever the data looks like.
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // Empty results pass null so the adapter drops any earlier rows and counts
                        // zero.
                        if (isEmpty(questionTags, mComponent)) {
                            mView.setEmptyViewVisible(true);
                            mView.showWqList(null);
                        } else {
                            mView.setEmptyViewVisible(false);
                            mView.showWqList(questionTags);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // A detached fragment gets no error tip; the failure is only logged.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }

                    }
                });
        // Kept so unSubscribe can cancel it; every call adds one more until the composite is
        // cleared.
        mSubscriptions.add(subscription);
    }

    /**
     * Checks only the list matching the component: COURSE with five subject tags but null course
     * tags counts as empty.
     */
    private boolean isEmpty(QuestionTags questionTags, Component component) {
        boolean isEmpty = true;
        if (questionTags != null && component != null) {
            switch (component) {
                case HOMEWORK:
                    List<SubjectTagStat> subjectTags = questionTags.getSubjectTags();
                    if (subjectTags != null && !subjectTags.isEmpty()) {
                        isEmpty = false;
                    }
                    break;
                case COURSE:
                    List<TagStat> courseTags = questionTags.getCourseTags();
                    if (courseTags != null && !courseTags.isEmpty()) {
                        isEmpty = false;
                    }
                    break;

            }
        }
        return isEmpty;
    }

    @Override
    public void start() {
        // Shows the loading view before the request starts; pull-to-refresh calls loadWqStat and
        // skips this step.
        mView.setLoadingIndicator(true);
        loadWqStat();
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every held request but leaves the composite usable for the next
        // start.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
