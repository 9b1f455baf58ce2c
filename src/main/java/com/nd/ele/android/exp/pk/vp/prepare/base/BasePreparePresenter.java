/*
 * Loads the data for the PK prepare screen as a chain of steps. start shows the loading indicator
 * and asks the PK service for the "pk_access" action rules. If access is not blocked, it makes
 * sure the server timer is initialised and synced, then fetches the PK detail and hands it and its
 * time-zone type to the view. A blocked result is turned into a redirect, a prompt or a generic
 * error tip. Every Rx request is added to one CompositeSubscription that unSubscribe clears, and
 * each callback checks isAddedFragment before it touches the view.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkVo;
import com.nd.ele.android.exp.data.model.type.PkTimeZoneType;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkTimeZoneTypeHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePreparePresenter implements BasePrepareContract.Presenter {

    public static final String TAG = "BasePreparePresenter";
    protected final DataLayer mDataLayer;
    protected final BasePrepareContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    protected final String mExamId;
    protected CompositeSubscription mSubscriptions;
    /**
     * Both fields are replaced after every successful detail load.
     */
    protected PkTimeZoneType mPkTimeZoneType;
    protected PkDetailV2 mExamDetail;

    public BasePreparePresenter(DataLayer dataLayer, BasePrepareContract.View view,
                                BaseSchedulerProvider schedulerProvider, String examId) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        // unSubscribe uses clear() rather than unsubscribe() on this composite, so it stays usable
        // and a later start() can add new requests to it.
        mSubscriptions = new CompositeSubscription();
        mExamId = examId;
    }

    /**
     * 使用action rule 判断，是否能答题
     **/
    private void getActionRules() {
        ActionRuleBody actionRuleBody = new ActionRuleBody("pk_access", mExamId);
        // The request runs on the io scheduler and its result is delivered on the ui scheduler, so
        // the callbacks may update views directly.
        Subscription subscription = mDataLayer.getPkService().actionRules(actionRuleBody)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {
                        // A null rules object counts as not blocked and goes straight on to the
                        // timer sync; only a non-null result with isResult() false is handled as a
                        // block.
                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            syncTimerAndGetExamDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            ExpLog.e(TAG, "fragment isn't add!");
                            return;
                        }
                        // A network failure shows the exception message in the error tip, and that
                        // tip's retry calls start() again.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Example: when isResult() is true, or actionRules is null, this returns false and loading
     * continues.
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null && !actionRules.isResult();
    }

    /**
     * The "redirect" code with a non-empty cmp link shows the message, opens the link and finishes
     * the activity. The "prompt" code shows the server's message as the error tip. A null action,
     * a redirect without a link or any other code shows the generic data error.
     */
    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            return;
        }
        if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params != null && params.getCmpLink() != null && !params.getCmpLink().isEmpty()) {
                mView.showToast(action.getMessage());
                AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
                mView.getActivity().finish();
            } else {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            }
        } else if ("prompt".equals(action.getCode())) {
            mView.showErrorIndicator(action.getMessage());
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        }
    }

    private void syncTimerAndGetExamDetail() {
        // 如果没有初始化过，那就初始化一下
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }

        // When the timer is not ready, the sync runs as an async QueryTimeTask and the detail is
        // requested only from its success callback; otherwise the detail is requested at once.
        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoFail(Throwable throwable) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(throwable.getMessage());
                    throwable.printStackTrace();
                }

                @Override
                public void onDoSuccess(Long timeLocation) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    // A positive synced value goes on to load the detail; 0 or a negative value
                    // shows the sync-failure message instead.
                    if (timeLocation > 0) {
                        getPkDetail();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_pk_sync_time_fail));
                    }
                }
            }).execute();
        } else {
            getPkDetail();
        }
    }

    @Override
    public void getPkDetail() {
        getPkDetail(0);
    }

    /**
     * The delay is in seconds and applies to the result: 0 for normal loads and 1 for
     * refreshExamDetailByErrorStatus.
     */
    private void getPkDetail(int delay) {
        Subscription subscription = mDataLayer.getPkGatewayService().getPkDetailsV2(mExamId)
                .delay(delay, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkDetailV2>() {
                    @Override
                    public void call(PkDetailV2 examDetail) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        // A null detail is dropped, so the view is left unchanged.
                        if (examDetail == null) {
                            Ln.e("examDetail is null!");
                            return;
                        }
                        // The time-zone type is computed and given to the view before refreshView
                        // runs, so the view already holds it while rendering.
                        mView.setLoadingIndicator(false);
                        mExamDetail = examDetail;
                        initExamTimeZoneType(examDetail);
                        mView.refreshView(examDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The type is computed by PkTimeZoneTypeHelper from the PK's start and end times; a detail
     * without a PkVo keeps the previous type.
     */
    private void initExamTimeZoneType(PkDetailV2 examDetail) {
        PkVo examVo = examDetail.getPkVo();
        if (examVo != null) {
            mPkTimeZoneType = PkTimeZoneTypeHelper.getExamTimeZoneType(examVo.getStartTime(), examVo.getEndTime());
            mView.setExamTimeZoneType(mPkTimeZoneType);
        }
    }

    @Override
    public void refreshExamDetailByErrorStatus() {
        mView.setRefreshing(true);
        getPkDetail(1);
    }

    /**
     * Empty hook, called from the fragment's onReadyResume; subclasses may override it.
     */
    @Override
    public void onResume() {

    }

    /**
     * Also used as the retry action of the fragment's error tip, so a retry repeats the
     * action-rule check as well.
     */
    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        // Stops every request still in flight; their callbacks will not run.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

}
