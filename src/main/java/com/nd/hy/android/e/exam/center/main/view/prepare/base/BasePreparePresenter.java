/*
 * Runs the preparation screen for one exam. start shows loading and asks the service for the
 * "exam_access" action rules. If the rules block access, it shows a message or opens another page
 * and closes the activity; otherwise it makes sure server time is synced and loads the exam
 * detail. The detail fixes a time phase (appoint, join, challenge, finish), which together with
 * the enrollment type and the user's enrollment state decides the response button's text and
 * whether it is enabled, or embeds an enrollment container through app factory events. Loaded
 * detail, phase and enroll-button flag are kept in fields that clickResponseBtn reads, so a click
 * assumes a detail has already loaded.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.ActionRules;
import com.nd.hy.android.e.exam.center.data.model.EnrollInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamCenterInfo;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.helper.ExamTimeZoneTypeHelper;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.view.base.schedulers.BaseSchedulerProvider;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePreparePresenter implements BasePrepareContract.Presenter {

    protected final BasePrepareContract.View mView;

    private final BaseSchedulerProvider mSchedulerProvider;

    protected final String mExamId;

    /**
     * Every request subscription is added here so unSubscribe can cancel pending loads in one
     * call.
     */
    protected CompositeSubscription mSubscriptions;

    protected final DataLayer.ExamCenterService mExamCenterService;

    /**
     * Null until the first detail arrives while the fragment is added; replaced on each later
     * successful load.
     */
    protected ExamDetail mExamDetail;

    /**
     * Reset to false on every enrollment check and set true only for user enroll types 1, 4 and 8.
     */
    protected boolean mIsEnrollSuccess;

    /**
     * Recomputed from the detail's begin, end and end-answer times on each load.
     */
    protected ExamTimeZoneType mExamTimeZoneType;

    /**
     * When true, clickResponseBtn opens the enroll page instead of starting the exam; reset on
     * every enrollment check.
     */
    protected boolean mIsShowEnrollBtn;

    public BasePreparePresenter(DataLayer.ExamCenterService examCenterService,
                            BasePrepareContract.View view,
                            BaseSchedulerProvider schedulerProvider,
                            String examId) {
        mExamCenterService = examCenterService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mExamId = examId;
        mSubscriptions = new CompositeSubscription();
    }

    private void checkEnrollStatue(ExamDetail examDetail) {
        // Both flags are cleared first so a value from a previous load cannot survive a state
        // change.
        mIsShowEnrollBtn = false;
        mIsEnrollSuccess = false;
        int enrollType = examDetail.getEnrollType();

        // The embedded container is used only for enroll types 1, 2 and 5 when the user has no
        // access yet; if it already holds a child, the existing enrollment view is refreshed
        // instead of being added again.
        if (isShowEnrollContainer(enrollType, examDetail.getAccessed())) {
            mView.setEnrollVisibility(true);
            int enrollModelType = getEnrollModelType();
            if (mView.isEnrollContainChild()) {
                refreshWholeEnroll(enrollModelType);
            } else {
                triggerWholeEnroll(enrollModelType);
            }
        } else {
            mView.setEnrollVisibility(false);
            // Enroll type 0 goes straight to the phase status, and type 4 does so only if the user
            // already has enroll info; every other type is decided by the user's own enrollment
            // record.
            switch (enrollType) {
                case 0:
                    setResponseStatue(examDetail);
                    break;
                case 4:
                    if (examDetail.getUserEnrollInfo() == null) {
                        mView.setResponseBtnContent(R.string.hyeec_exam_status_cannot_join, false);
                    } else {
                        setResponseStatue(examDetail);
                    }
                    break;
                default:
                    EnrollInfo userEnrollInfo = examDetail.getUserEnrollInfo();
                    if (userEnrollInfo == null) {
                        showEnrollBtn();
                    } else {
                        // A pending review, form filling, payment or cancellation each shows a
                        // disabled label; types 1, 4 and 8 count as enrolled and fall through to
                        // the phase status.
                        switch (userEnrollInfo.getUserEnrollType()) {
                            case 0:
                                mView.setResponseBtnContent(R.string.hyeec_status_waiting_check, false);
                                break;
                            case 1:
                            case 4:
                            case 8:
                                mIsEnrollSuccess = true;
                                setResponseStatue(examDetail);
                                break;
                            case 2:
                                // rejected: allow enrolling again and show the reason
                                showEnrollBtn();
                                String opinion = userEnrollInfo.getOpinion();
                                if (!TextUtils.isEmpty(opinion)) {
                                    mView.showEnrollRejectOpinion(opinion);
                                }
                                break;
                            case 5:
                                mView.setResponseBtnContent(R.string.hyeec_exam_form_filling, false);
                                break;
                            case 12:
                                mView.setResponseBtnContent(R.string.hyeec_exam_status_paying, false);
                                break;
                            case 13:
                                mView.setResponseBtnContent(R.string.hyeec_exam_status_cancelled, false);
                                break;
                            default:
                                mView.setResponseBtnContent(R.string.hyeec_exam_status_cannot_join, false);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * On success, rules that block access are handled by handleActionControl; any other result,
     * including a null one, continues to server time sync and detail loading.
     */
    private void getActionRules() {
        Subscription subscription = mExamCenterService.actionRules(mExamId, "exam_access")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                    @Override
                    public void call(ActionRules actionRules) {
                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            syncTimerAndGetExamDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Results that arrive after the fragment is detached are only logged, so
                        // the view is never touched then.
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
     * Called only for exams with reward ranking; both paths end the loading indicator, so it stays
     * on until the ranking button is decided. A null info or a failure passes a null template id.
     */
    private void getExamCenterInfo() {
        Subscription subscription = mExamCenterService.getExamCenterInfo(mExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamCenterInfo>() {

                    @Override
                    public void call(ExamCenterInfo examCenterInfo) {
                        String templateId = examCenterInfo == null ? null : examCenterInfo.getRewardTemplateId();
                        mView.showPblRankingBtn(templateId);
                        mView.setLoadingIndicator(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showPblRankingBtn(null);
                        mView.setLoadingIndicator(false);
                        throwable.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * The delay is in seconds: 0 for normal loads, 1 for refreshExamDetailByErrorStatus. The
     * result is delivered on the UI scheduler.
     */
    private void getExamDetail(int delay) {
        Subscription subscription = mExamCenterService.getExamDetail(mExamId)
                .delay(delay, TimeUnit.SECONDS)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ExamDetail>() {
                    @Override
                    public void call(ExamDetail examDetail) {
                        if (!mView.isAddedFragment()) {
                            Ln.e("fragment isn't add!");
                            return;
                        }
                        if (examDetail == null) {
                            Ln.e("examDetail is null!");
                            return;
                        }

                        // Without reward ranking, loading ends here; otherwise getExamCenterInfo
                        // ends it later.
                        if (examDetail.isRewardRankingAble()) {
                            getExamCenterInfo();
                        } else {
                            mView.setLoadingIndicator(false);
                        }


                        // The detail is stored before the status methods run, because
                        // setResponseChallengeStatue reads mExamDetail rather than its argument in
                        // the in-progress case.
                        mExamDetail = examDetail;
                        initExamTimeZoneType(examDetail);
                        mView.refreshView(examDetail);

                        // A finished exam hides enrollment entirely, a challenge skips the
                        // enrollment checks, and every other phase goes through checkEnrollStatue.
                        if (mExamTimeZoneType == ExamTimeZoneType.FINISH) {
                            mView.setEnrollVisibility(false);
                            mView.setResponseBtnContent(R.string.hyeec_finished, false);
                        } else if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
                            setResponseStatue(examDetail);
                        } else {
                            checkEnrollStatue(examDetail);
                        }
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
     * A "redirect" needs a non-empty cmp link; it shows the message, opens that page and finishes
     * the activity. A "prompt" only shows the message and finishes. A missing action or any other
     * code shows the generic data error and leaves the screen open.
     */
    private void handleActionControl(ActionRules actionRules) {

        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_get_data_error));
        } else if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty()) {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_get_data_error));
                return;
            }
            mView.showToast(action.getMessage());
            AppFactory.instance().goPage(mView.getContext(), params.getCmpLink());
            mView.getActivity().finish();
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_get_data_error));
        }
    }

    private void initExamTimeZoneType(ExamDetail examDetail) {
        mExamTimeZoneType = ExamTimeZoneTypeHelper.getExamTimeZoneType(examDetail.getBeginTime(),
                examDetail.getEndTime(),
                examDetail.getEndAnswerTime());
        mView.setExamTimeZoneType(mExamTimeZoneType);
    }

    /**
     * Rules block access only when present and their result is false.
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null && !actionRules.isResult();
    }


    /**
     * Example: enroll type 2 with accessed false gives true; with accessed true, false. Enroll
     * type 0 gives false either way, and a null accessed value always gives false.
     */
    private boolean isShowEnrollContainer(int enrollType, Boolean isAccessed) {
        boolean isShowContainer = false;
        if (isAccessed == null) {
            return false;
        }
        switch (enrollType) {

            case 1:
            case 2:
            case 5:
                isShowContainer = !isAccessed;
                break;
            default:
                break;
        }

        return isShowContainer;
    }

    protected abstract int getEnrollModelType();

    /**
     * Sends the exam id as the unit id, this presenter's hashCode as the target and the enroll
     * model type, so the enrollment view already in the container refreshes.
     */
    private void refreshWholeEnroll(int enrollModelType) {
        MapScriptable mapScriptable = new MapScriptable();
        String unitId = mExamId;
        mapScriptable.put("KEY_ELENROLL_UNIT_ID", unitId);
        mapScriptable.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        mapScriptable.put("type", enrollModelType);

        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ENROLL_REFRESH", mapScriptable);
    }

    private void setFinishStatue() {
        mView.setResponseBtnContent(R.string.hyeec_finished, false);
    }

    /**
     * Challenge-phase mapping of exam status codes. Codes 4, 32 and 112 enable a new challenge,
     * and any code not listed leaves the button unchanged.
     */
    private void setResponseChallengeStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 101:
                mView.setResponseBtnContent(R.string.hyeec_time_out, false);
                break;
            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_challenge_watting, false);
                break;
            case 4:
            case 32:
            case 112:
                mView.setResponseBtnContent(R.string.hyeec_challenge, true);
                break;
            case 8:
                // Example: a finish time of 1000 with server time 2000 shows the challenge as
                // finished; a finish time of 0 or a later one keeps the continue button enabled.
                long examFinishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
                long currentServerTime = ServerTimeUtils.getServerTimeMillis();
                if (examFinishTime > 0 && examFinishTime < currentServerTime) {
                    mView.setResponseBtnContent(R.string.hyeec_current_challenge_finished, false);
                    break;
                }
                mView.setResponseBtnContent(R.string.hyeec_challenge_continue, true);
                break;
            case 16:
                mView.setResponseBtnContent(R.string.hyeec_wait_mark, false);
                break;
            case 64:
            case 80:
            case 96:
                // After a finished or marked attempt, a new challenge is offered only while the
                // helper says the challenge window is still open.
                if (ExamTimeZoneTypeHelper.canChallengeNow(examDetail.getEndTime(), examDetail.getEndAnswerTime())) {
                    mView.setResponseBtnContent(R.string.hyeec_challenge, true);
                    break;
                }
                mView.setResponseBtnContent(R.string.hyeec_finished, false);
                break;
            default:
                break;
        }
    }

    /**
     * Enroll model type 1 shows the appoint label, and any other type shows the enroll label; both
     * are enabled.
     */
    private void showEnrollBtn() {
        mIsShowEnrollBtn = true;
        if (getEnrollModelType() == 1) {
            mView.setResponseBtnContent(R.string.hyeec_appoint, true);
        } else {
            mView.setResponseBtnContent(R.string.hyeec_exam_status_enroll, true);
        }
    }

    private void syncTimerAndGetExamDetail() {
        // The timer is initialized only once per process, with a query that reads the server date
        // from the service.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mExamCenterService.getServerDate();
                }
            });
        }
        // When the timer is not ready, a query task runs first: a positive time loads the detail,
        // and zero or a negative value shows the sync failure. If the timer is ready, the detail
        // loads at once.
        if (!ServerTimeUtils.isTimerReady()) {
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long aLong) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    if (aLong > 0) {
                        getExamDetail();
                    } else {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.hyeec_sync_time_fail));
                    }
                }

                @Override
                public void onDoFail(Throwable ex) {
                    if (!mView.isAddedFragment()) {
                        Ln.e("fragment isn't add!");
                        return;
                    }
                    mView.showErrorIndicator(ex.getMessage());
                    ex.printStackTrace();
                }
            }).execute();

        } else {
            getExamDetail();
        }
    }

    /**
     * Unlike refreshWholeEnroll, this also passes the activity and the container id, so the
     * enrollment view can be placed into this screen's container.
     */
    private void triggerWholeEnroll(int enrollModelType) {

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("KEY_ELENROLL_CONTAINER", mView.getActivity());
        mapScriptable.put("KEY_ELENROLL_UNIT_ID", mExamId);
        mapScriptable.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        mapScriptable.put("KEY_ELENROLL_CONTAINER_ID", mView.getEnrollContainerId());
        mapScriptable.put("type", enrollModelType);

        AppFactory.instance().triggerEvent(mView.getContext(), "ELENROLL_ADD_ENROLL_SIMPLE", mapScriptable);
    }

    /**
     * The order of checks matters: offline exams are rejected first, then the challenge phase,
     * then the enroll button, and only then the join phase.
     */
    @Override
    public void clickResponseBtn() {
        if (mExamDetail.isOfflineExam()) {
            mView.showToast(AppContextUtil.getString(R.string.hyeec_offine_exam_nonsupport_view_socre));
        } else if (mExamTimeZoneType == ExamTimeZoneType.CHALLENGE) {
            if (ExamTimeZoneTypeHelper.canChallengeNow(mExamDetail.getEndTime(), mExamDetail.getEndAnswerTime())) {
                mView.startResponse(mExamId);
            } else {
                // If the challenge window has closed, the detail is reloaded so the button
                // reflects the new state.
                mView.setRefreshing(true);
                getExamDetail();
            }
        } else if (mIsShowEnrollBtn) {
            // The view is marked to refresh when it resumes, and the button is disabled while the
            // enroll page opens.
            mView.setIsRefreshByResume(true);
            mView.setResponseBtnEnable(false);
            ExamCenterGoPageHelper.goPageToEnroll(mView.getContext(), mExamId,
                    String.valueOf(getEnrollModelType()));
        } else if (mExamTimeZoneType == ExamTimeZoneType.JOIN) {
            // Status 8 is an attempt in progress. A negative finish time or a non-positive server
            // time is reported as an error, and a finish time of 0 means no finish is set.
            // Example: finish 5000 with server 4000 resumes the exam; with server 6000 the detail
            // is reloaded.
            if (mExamDetail.getStatus() == 8) {
                long examFinishTime = DateUtil.formatLong(mExamDetail.getUserExamData().getFinishTime());
                long currentServerTime = ServerTimeUtils.getServerTimeMillis();
                if (examFinishTime < 0 || currentServerTime <= 0) {
                    mView.showToast(AppContextUtil.getString(R.string.hyeec_statue_error));
                } else if (examFinishTime == 0 || currentServerTime < examFinishTime) {
                    mView.startResponse(mExamId);
                } else {
                    getExamDetail();
                }
            } else {
                mView.startResponse(mExamId);
            }
        } else {
            mView.showToast(AppContextUtil.getString(R.string.hyeec_statue_error));

        }
    }

    @Override
    public void getExamDetail() {
        getExamDetail(0);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void refreshExamDetailByErrorStatus() {
        mView.setRefreshing(true);
        getExamDetail(1);
    }

    protected abstract void setResponseAppointStatue();

    /**
     * Join-phase mapping of status codes; any code not listed shows the join-disabled label.
     * Status 1 here also triggers a delayed reload.
     */
    protected void setResponseJoinStatue(ExamDetail examDetail) {
        switch (examDetail.getStatus()) {
            case 101:
                mView.setResponseBtnContent(R.string.hyeec_time_out, false);
                break;
            case 0:
                mView.setResponseBtnContent(R.string.hyeec_disabled, false);
                break;
            case 1:
                mView.setResponseBtnContent(R.string.hyeec_status_waiting, false);
                Ln.e("examDetail status is error! refresh examDetail");
                refreshExamDetailByErrorStatus();
                break;
            case 64:
            case 96:
                mView.setResponseBtnContent(R.string.hyeec_finished, false);
                break;
            case 16:
            case 80:
                mView.setResponseBtnContent(R.string.hyeec_wait_mark, false);
                break;
            default:
                mView.setResponseBtnContent(R.string.hyeec_join_disabled, false);
                break;
        }
    }

    /**
     * Relies on mExamTimeZoneType having been set by a detail load, since switching on a null enum
     * throws. Finish and any unlisted phase both show the finished label.
     */
    @Override
    public void setResponseStatue(ExamDetail examDetail) {
        switch (mExamTimeZoneType) {
            case APPOINT:
                setResponseAppointStatue();
                break;
            case JOIN:
                setResponseJoinStatue(examDetail);
                break;
            case CHALLENGE:
                setResponseChallengeStatue(examDetail);
                break;
            case FINISH:
            default:
                setFinishStatue();
                break;
        }
    }

    @Override
    public void start() {
        // The loading indicator turned on here is turned off by the detail load or by the ranking
        // lookup.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        // clear cancels the current subscriptions but keeps the composite usable, so the same
        // presenter can start loading again later.
        if (mSubscriptions != null) mSubscriptions.clear();
    }
}
