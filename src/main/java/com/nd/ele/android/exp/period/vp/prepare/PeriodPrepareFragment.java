/*
 * Shows the preparation screen for a periodic exam and routes the user's actions on it.
 * afterCreate builds a presenter for the exam id. The presenter loads the exam detail and calls
 * back into this fragment through refreshView and the button, loading and enroll setters. These
 * fill in the best result, pass standard, question count, duration, exam time window and
 * description. Taps on the response button, the history link and pull-to-refresh go to the
 * presenter or open the history screen. Two flags carry state across the lifecycle: mIsOnPause
 * records a pause, and mIsRefreshByResume asks onReadyResume to reload the detail.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryActivity;
import com.nd.ele.android.exp.period.vp.history.PeriodHistoryConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * 周期性考试准备
 */
public class PeriodPrepareFragment extends PeriodBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PeriodPrepareContract.View {

    private static final String TAG = "PeriodPrepareFragment";
    private static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";
    private PeriodPrepareContract.Presenter mPresenter;

    private SwipeRefreshLayoutPlus mSrlPrepare;
    private ExpComSimpleHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private TextView mTvBestScoreTitle;
    private TextView mTvScoreStatus;
    private TextView mTvBestTime;
    private ImageView mIvExamPerch;
    private TextView mTvAccuracyTitle;
    private TextView mTvPassStatus;
    private TextView mTvEnrollOpinionTitle;
    private RichTextView mRvvEnrollOpinion;
    private TextView mTvQuestionCount;
    private LinearLayout mLlResponseDuration;
    private TextView mTvResponseDuration;
    private RichTextView mRtvDescription;

    private LinearLayout mLlPassStandard;
    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTime;
    private TextView mTvExamTimeDescription;
    private TextView mTvResponseRanking;
    private TextView mTvResponseHistory;
    private TextView mTvResponse;
    private CircularProgressBar mPbResponseLoading;
    private FrameLayout mFlEnrollContainer;

    /**
     * Set after a response is started, by a refresh event or by the presenter; onReadyResume
     * resets it to false and reloads the exam detail.
     */
    private boolean mIsRefreshByResume;
    /**
     * True from onPause until the next onReadyResume, so that onReadyResume can tell a return from
     * the background apart from other resumes.
     */
    private boolean mIsOnPause;
    /**
     * Copied from the presenter on each refreshView and 0 before that. Values 1 and 2 show
     * accuracy instead of score, and 2 also hides the pass standard. Any other value uses scores.
     */
    private int mPassModel;
    private String mPeriodExamId;
    /**
     * Last non-null detail passed to refreshView; showResponseLoading(false) hands it back to the
     * presenter, so it is null if loading ends before the first refresh.
     */
    private PeriodicExamDetail mPeriodicExamDetail;

    /**
     * initData reads this in afterCreate, so it must already be set from the arguments by then; a
     * null config there throws NullPointerException.
     */
    @Restore(PERIOD_PREPARE_CONFIG)
    private PeriodPrepareConfig mPeriodPrepareConfig;

    public PeriodPrepareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PeriodPrepareFragment newInstance(PeriodPrepareConfig periodPrepareConfig) {
        // Stores the config in the fragment arguments under PERIOD_PREPARE_CONFIG, where the
        // @Restore field picks it up again.
        return FragmentBuilder.create(new PeriodPrepareFragment())
                .putSerializable(PERIOD_PREPARE_CONFIG, periodPrepareConfig)
                .build();
    }

    private void initData() {
        mPeriodExamId = mPeriodPrepareConfig.getPeriodExamId();
    }


    /**
     * The order is required: initData supplies the exam id the presenter needs, and initView binds
     * the views that the listeners and the presenter's callbacks touch, so the presenter is
     * created and started last.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initClickEvent();
        initPresenter();
    }

    private void initPresenter() {
        // The presenter receives the data layer, this fragment as its view, the schedulers and the
        // exam id; start() begins the first load.
        mPresenter = new PeriodPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPeriodExamId);
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_prepare;
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvResponse.setOnClickListener(this);
        mTvResponseRanking.setOnClickListener(this);
        mTvResponseHistory.setOnClickListener(this);
        mSrlPrepare.setOnRefreshListener(this);
    }

    protected void initView() {
        mSimpleHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
        mTvBestScoreTitle = (TextView) findView(R.id.tv_best_score_title);
        mTvScoreStatus = (TextView) findView(R.id.tv_score_status);
        mTvBestTime = (TextView) findView(R.id.tv_best_time);
        mIvExamPerch = (ImageView) findView(R.id.iv_exam_perch);
        mTvAccuracyTitle = (TextView) findView(R.id.tv_accuracy_title);
        mTvPassStatus = (TextView) findView(R.id.tv_exam_pass_status);
        mTvEnrollOpinionTitle = (TextView) findView(R.id.tv_enroll_opinion_title);
        mRvvEnrollOpinion = (RichTextView) findView(R.id.tv_enroll_opinion);
        mLlPassStandard = (LinearLayout) findView(R.id.ll_pass_standard);
        mTvPassStandardTitle = (TextView) findView(R.id.tv_pass_standard_title);
        mTvPassStandard = (TextView) findView(R.id.tv_pass_standard);
        mLlEndTime = (LinearLayout) findView(R.id.ll_exam_end_time);
        mTvEndTimeTitle = (TextView) findView(R.id.tv_exam_end_time_title);
        mTvEndTime = (TextView) findView(R.id.tv_exam_end_time);
        mTvExamTimeDescription = (TextView) findView(R.id.tv_exam_time_description);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponseHistory = (TextView) findView(R.id.tv_response_history);
        mTvResponse = (TextView) findView(R.id.tv_response);
        mPbResponseLoading = (CircularProgressBar) findView(R.id.pb_exam_statue_loading);
        mFlEnrollContainer = (FrameLayout) findView(R.id.enroll_container);
        mTvQuestionCount = (TextView) findView(R.id.tv_question_count);
        mLlResponseDuration = (LinearLayout) findView(R.id.ll_response_duration);
        mTvResponseDuration = (TextView) findView(R.id.tv_response_duration);
        mRtvDescription = (RichTextView) findView(R.id.tv_description_content);


        // Pull-to-refresh is tied to the description scroll view and starts disabled; the spinner
        // is then switched by setRefreshing, setLoadingIndicator and onReadyResume.
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        mSrlPrepare.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps on the same view id are dropped before any action, so one quick
        // double tap cannot start a response or open the history twice.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_response) {
            mPresenter.clickResponseBtn();
        } else if (id == R.id.tv_response_history) {//作答历史
            // Opens the history screen with the presenter's exam id and the current pass mode,
            // which is still 0 if no detail has been shown yet.
            PeriodHistoryActivity.launch(getContext(), new PeriodHistoryConfig.Builder()
                    .setExamId(mPresenter.getExamId())
                    .setPassModel(mPassModel)
                    .build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down ServerTimeUtils after the fragment's own destroy steps.
        ServerTimeUtils.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();

        // The pause flag is read before it is cleared, so exactly one resume after each pause
        // counts as a return from the background.
        boolean wasOnPause = mIsOnPause;
        if (mIsOnPause) {
            mIsOnPause = false;
        }
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Reloads when a refresh was requested, or when the fragment was paused with the spinner
        // still running; that load may have been cut off by unSubscribe in onStop.
        if (mIsRefreshByResume || (wasOnPause && null != mSrlPrepare && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }
    }

    @Override
    public void onRefresh() {
        // Pull gesture reloads the detail; the spinner stops through setLoadingIndicator(false) or
        // setRefreshing(false).
        mPresenter.getExamDetail();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the presenter's running subscriptions while the fragment is stopped; onReadyResume
        // reloads the detail when a refresh is pending.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void startResponse(String url) {
        // Marks a reload for the next onReadyResume so the status is current when the user comes
        // back, and disables the button before the presenter handles the click, blocking a second
        // start.
        mIsRefreshByResume = true;
        mTvResponse.setEnabled(false);
        mPresenter.handleResponseClick();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    /**
     * 刷新页面UI
     */
    @Override
    public void refreshView(PeriodicExamDetail periodicExamDetail) {
        // A null detail or exam only logs and leaves the screen as it was. mPeriodicExamDetail and
        // mPassModel are stored before the exam check, so they change even when the rest is
        // skipped.
        if (periodicExamDetail == null) {
            ExpLog.e(TAG, "periodicExamDetail is null!");
            return;
        }
        this.mPeriodicExamDetail = periodicExamDetail;
        // Must be read before setScoreStatus and the pass-standard block, both of which branch on
        // the mode.
        mPassModel = mPresenter.getPassModel();
        PeriodicExam periodicExam = periodicExamDetail.getPeriodicExam();
        if (periodicExam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        mSimpleHeader.setCenterText(periodicExam.getName());

        //设置成绩状态
        setScoreStatus(periodicExamDetail);

        // The plural form is picked by the question count, and the count also fills the format
        // argument, so 1 and 20 get their own wording.
        mTvQuestionCount.setText(AppContextUtil.getContext().getResources().getQuantityString(R.plurals.ele_exp_ped_question_count,
                periodicExam.getQuestionNumber(), periodicExam.getQuestionNumber()));
        int answerTime = periodicExam.getAnswerTime();
        // Zero or negative hides the row; otherwise the value is divided by 60 with integer
        // division, e.g. 150 becomes 2 and the remainder is dropped.
        if (answerTime <= 0) {
            mLlResponseDuration.setVisibility(View.GONE);
        } else {
            mLlResponseDuration.setVisibility(View.VISIBLE);
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration, answerTime / 60));
        }

        //设置及格线
        if (mPassModel == 1) {//按正确率
            // In mode 1 the pass line comes from the session's exam, not the periodic exam; if the
            // session or its exam is missing, the title and value keep their earlier text.
            PeriodicExamSession periodicExamSession = periodicExamDetail.getPeriodicExamSession();
            if (null != periodicExamSession) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (null != exam) {
                    int passAccuracy = exam.getPassAccuracy();
                    mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
                    mTvPassStandard.setText(passAccuracy + "%");
                }
            }
        } else if (mPassModel == 2) {
            //隐藏及格线
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {
            // Any mode other than 1 or 2 shows the total and pass score together in one formatted
            // string.
            mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
            mTvPassStandard.setText(getString(R.string.ele_exp_ped_pass_score, periodicExam.getTotalScore(), periodicExam.getPassScore()));
        }


        //考试时间
        showExamTime(periodicExamDetail);

        String description = periodicExam.getDescription();
        // An empty or null description leaves the previously shown content in place.
        if (!TextUtils.isEmpty(description)) {
            mRtvDescription.setHtmlFromString(description);
        }

        mTvResponseRanking.setVisibility(View.GONE);
    }

    @Override
    public void setEnrollVisibility(boolean visibility) {
        // The enroll container and the response button are shown one at a time: showing one hides
        // the other. Nothing changes if the container view was not found.
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
            mTvResponse.setVisibility(visibility ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getEnrollContainerId() {
        return R.id.enroll_container;
    }

    @Override
    public boolean isEnrollContainChild() {
        // Lets a caller tell whether content has already been placed in the container with id
        // getEnrollContainerId.
        return ((mFlEnrollContainer != null && mFlEnrollContainer.getChildCount() != 0));
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mTvResponse.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning loading on only shows the full loading view; turning it off also stops the
        // pull-to-refresh spinner, so both indicators end together after a load.
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrlPrepare.setRefreshing(isRefreshing);
    }

    @Override
    public void setResponseBtnContent(int text, boolean enabled) {
        setResponseBtnContent(AppContextUtil.getString(text), enabled);
    }

    @Override
    public void setResponseBtnContent(String text, boolean enabled) {
        // The enroll container is hidden first, which makes the button visible; then the text and
        // enabled state are set, and the listener is registered again.
        setEnrollVisibility(false);
        mTvResponse.setText(text);
        mTvResponse.setEnabled(enabled);
        //重置点击事件
        mTvResponse.setOnClickListener(this);
    }

    @Override
    public void showEnrollRejectOpinion(String reason) {
        // The reason is rendered as HTML, and both views are made visible here.
        mTvEnrollOpinionTitle.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setVisibility(View.VISIBLE);
        mRvvEnrollOpinion.setHtmlFromString(reason);
    }

    @Override
    public void showErrorIndicator(String error) {
        // Tapping the tip view calls start() again, repeating the first load.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, error, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showResponseLoading(boolean show) {
        // While loading, the spinner replaces the button text and the button is disabled. When
        // loading ends, the old text is not restored; the presenter recomputes the button from
        // mPeriodicExamDetail.
        mPbResponseLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvResponse.setEnabled(!show);
        if (show) {
            mTvResponse.setText("");
        } else {
            mPresenter.setResponseStatue(mPeriodicExamDetail);
        }
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }


    private void setScoreStatus(PeriodicExamDetail periodicExamDetail) {
        PeriodicExamSessionUser periodicExamSessionUser = periodicExamDetail.getPeriodicExamSessionUser();
        // Only a user record with a non-empty latest submit time counts as having a result; a
        // missing record or an empty time shows the empty state.
        boolean existDoLessonLog = periodicExamSessionUser != null && !TextUtils.isEmpty(periodicExamSessionUser.getLatestSubmitTime());
        if (existDoLessonLog) {
            showBestScore(periodicExamSessionUser);
        } else {
            showNoScoreState();
        }
    }

    /**
     * 展示最好成绩等信息
     */
    private void showBestScore(PeriodicExamSessionUser periodicExamSessionUser) {
        // Shows the result views and hides the placeholder image, reversing showNoScoreState.
        mTvBestScoreTitle.setVisibility(View.VISIBLE);
        mTvScoreStatus.setVisibility(View.VISIBLE);
        mTvBestTime.setVisibility(View.VISIBLE);
        mIvExamPerch.setVisibility(View.GONE);
        mTvResponseHistory.setVisibility(View.VISIBLE);

        // Modes 1 and 2 show the highest accuracy and reveal the accuracy title; other modes show
        // the highest score.
        if (mPassModel == 1 || mPassModel == 2) {//按照正确率
            mTvAccuracyTitle.setVisibility(View.VISIBLE);
            mTvScoreStatus.setText(formatBestAccuracySize(periodicExamSessionUser.getHighestAccuracy()));
        } else {//按照分数
            mTvScoreStatus.setText(formatBestScoreSize(periodicExamSessionUser.getHighestScore()));
        }
        // The time shown is the cost time of the best-scoring attempt, formatted by DateUtils.
        mTvBestTime.setText(DateUtils.formatRemainTime(getActivity(), periodicExamSessionUser.getHighestScoreCostTime()));

        // In mode 2 the pass or fail badge is not touched, so it keeps its earlier visibility.
        if (mPassModel != 2) {
            mTvPassStatus.setVisibility(View.VISIBLE);
            mTvPassStatus.setText((periodicExamSessionUser.isPassed() ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail));
            mTvPassStatus.setBackgroundResource(periodicExamSessionUser.isPassed() ? R.drawable.ele_exp_ped_passed : R.drawable.ele_exp_ped_failed);
        }

    }

    private void showNoScoreState() {
        // Hides the result views and the history link and shows the placeholder image; the
        // accuracy title is left as it was.
        mTvBestScoreTitle.setVisibility(View.GONE);
        mTvBestTime.setVisibility(View.GONE);
        mTvPassStatus.setVisibility(View.GONE);
        mTvScoreStatus.setVisibility(View.GONE);
        mIvExamPerch.setVisibility(View.VISIBLE);
        mTvResponseHistory.setVisibility(View.GONE);
    }

    /**
     * 显示考试时间
     */
    private void showExamTime(PeriodicExamDetail periodicExamDetail) {
        // The session's start and end are first shown as hours and minutes in the end-time row;
        // the period type below may then hide that row.
        PeriodicExamSession periodicExamSession = periodicExamDetail.getPeriodicExamSession();
        if (periodicExamSession != null) {
            mTvEndTimeTitle.setText(R.string.ele_exp_ped_time_zone);
            String time = TimeUtils.dateToHhmmString(periodicExamSession.getStartTime()) + " - " + TimeUtils.dateToHhmmString(periodicExamSession.getEndTime());
            mTvEndTime.setText(time);
            mLlEndTime.setVisibility(View.VISIBLE);
        }

        // getPeriodicExam() is not null here because refreshView returned early otherwise; without
        // a period config the time description is left unchanged.
        PeriodConfig periodConfig = periodicExamDetail.getPeriodicExam().getPeriodConfig();
        if (periodConfig == null) {
            return;
        }

        // The date range is built for every type, but only the weekly and monthly cases use it.
        String dateTo = getString(R.string.ele_exp_ped_date_to_date,
                TimeUtils.dateToYMDString(periodicExamDetail.getPeriodicExam().getStartTime()),
                TimeUtils.dateToYMDString(periodicExamDetail.getPeriodicExam().getEndTime()));

        switch (periodConfig.getType()) {
            case PeriodConfig.ONE_TIME:
                // A one-time exam hides the session row and shows the exam start and end with both
                // date and time.
                mLlEndTime.setVisibility(View.GONE);
                String examPeriod = getString(R.string.ele_exp_ped_date_to_date,
                        TimeUtils.dateToYMDhhmmString(periodicExamDetail.getPeriodicExam().getStartTime()),
                        TimeUtils.dateToYMDhhmmString(periodicExamDetail.getPeriodicExam().getEndTime()));
                mTvExamTimeDescription.setText(examPeriod);
                break;

            case PeriodConfig.PER_WEEK:
                // Weekly and monthly exams show the date range followed by the period text from
                // PeriodTimeUtils.
                String datePeriod = dateTo + PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig);
                mTvExamTimeDescription.setText(datePeriod);
                break;
            case PeriodConfig.PER_MONTH:
                String datePeriodWeek = dateTo + PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig);
                mTvExamTimeDescription.setText(datePeriodWeek);
                break;
            case PeriodConfig.CUSTOM:
                // Custom exams show only the PeriodTimeUtils text; the session row is hidden when
                // the time frame list is null, empty or holds one entry.
                if (periodConfig.getTimeFrames() == null
                        || periodConfig.getTimeFrames().size() <= 1) {
                    mLlEndTime.setVisibility(View.GONE);
                }
                String datePeriodDay = PeriodTimeUtils.getExamTimePeriod(getContext(), periodConfig);
                mTvExamTimeDescription.setText(datePeriodDay);
                break;
            default:
                break;
        }

    }

    private SpannableString formatBestScoreSize(double score) {
        // The score is formatted by NumberUtil with one decimal place and followed by the unit
        // string; only the number part is drawn at double size. If the number reads "85.5",
        // characters 0 to 4 are enlarged and the unit keeps normal size.
        String strScore = NumberUtil.decimalFormatScore(score, 1);
        String showBestScore = strScore + getString(R.string.ele_exp_ped_score_unit_en_null);
        SpannableString spanString = new SpannableString(showBestScore);
        spanString.setSpan(new RelativeSizeSpan(2f), 0, strScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private SpannableString formatBestAccuracySize(int accuracy) {
        // The accuracy 90 becomes "90%", and the span over characters 0 to 2 doubles only "90".
        String strAccuracy = String.valueOf(accuracy);
        String showBestAccuracy = strAccuracy + "%";
        SpannableString spanString = new SpannableString(showBestAccuracy);
        spanString.setSpan(new RelativeSizeSpan(2f), 0, strAccuracy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * Runs when the refresh event arrives. It clears the sticky copy of the event and only sets
     * the flag, so the reload happens on the next onReadyResume.
     */
    @ReceiveEvents(name = {"ele.exp.ped.refresh_prepare_fragment"})
    private void refreshStatus() {
        Ln.d("refreshStatus");
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }


}
