/*
 * Runs the title bar of the answering and review screen: back, submit, answer card, mark and an
 * optional note menu, plus a countdown to the user's finish time. A drama viewer registered in
 * onCreate receives problem-flow events and drives the bar, starting with a one-time setup when
 * the first quiz is ready. Submitting and exiting work by posting events such as
 * ele.exam.ON_SUBMIT. Replies come back as ON_SUBMIT_READY or through handleCommonError, which
 * picks a dialog from the server error code or the failed event name. The flags mIsAutoSubmit and
 * mIsSubmitting are shared between the timer, the dialogs and the error handler, and they keep one
 * submit in flight at a time.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamLogHelper;
import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.SubmitType;
import com.nd.ele.android.measure.problem.exception.AnswerConflictException;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.ExamLoginValidateUtil;
import com.nd.ele.android.measure.problem.view.guide.ExamGuideDialog;
import com.nd.ele.android.measure.problem.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.ele.android.measure.problem.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.data.exception.InternalServerException;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.utils.LaunchTimeUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.timer.CountDownTimer;
import com.nd.hy.android.problem.extras.timer.TimerChange;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：答题和复习的标题栏
 */

public class ExamResponseTitleBarExtra extends ExamBaseTitleBarExtra implements AdapterView.OnItemClickListener {
    /**
     * initSubmitType uses this as the window, in seconds after the user's finish time, in which a
     * failed submit can still be retried rather than forcing the user to quit.
     */
    private static final int SERVER_AUTO_SUBMIT_DELAY_TIME = 30; //服务端自动交卷时间30秒

    /**
     * Created lazily by startCountDownTimer and set back to null by stopCountDownTimer and
     * onResume, so a null value means no countdown is running.
     */
    private CountDownTimer mCountDownTimer;

    private TextView mTvTimer;
    private TextView mTvSubmit;
    private TextView mTvAnswerCard;
    private TextView mTvMark;
    private TextView mTvMore;
    private RelativeLayout mRlHeader;

    /**
     * Stays true until the first ON_PREPARE_QUIZ_READY has been handled. It also tells exit
     * handling whether there is any answering state to confirm or log yet.
     */
    private boolean mIsFirstPrepareQuiz = true;
    /**
     * Set only when the exit dialog is confirmed, so the dialog's dismiss callback can tell a
     * confirmed exit from a cancelled one for analytics.
     */
    private boolean mIsSureExit;
    private boolean mIsAutoSubmit;//是否自动交卷
    /**
     * Guards startSubmit so timer ticks and repeated taps cannot start a second submit. It is
     * cleared only when a submit fails, and submitSuccess leaves it set.
     */
    private boolean mIsSubmitting;//是否正在交卷中
    private boolean mIsSubmitSuccess;//是否提交成功
    /**
     * True only when the config has a positive finish time. Only then does the timer show its
     * clock and auto-submit at zero.
     */
    private boolean mShowCountDownTimer;
    /**
     * Zero-based index of the current quiz, kept as a long for the note page's location parameter.
     */
    private long mPosition;
    /**
     * Countdown length in seconds, worked out by initCountDownTimer. saveRemoteUserAnswer also
     * uses it to skip sync points in the first interval.
     */
    private long mTotalDuration;

    private CsUploadPhoto mCsUploadPhoto;
    private EleHeaderMenuPopWindows mMenuSpinner;
    /**
     * True when a note component is configured. The bar then shows the "more" menu, with mark as
     * its first item, in place of the separate mark button.
     */
    private boolean mNoteEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The viewer field is already set at construction, so it can be registered before the
        // views exist. initView must run before initMenuSpinner because initMenuSpinner fills the
        // popup that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyee_extra_response_title_bar);
        registerDramaViewer(mTitleBarDramaViewer);
        mNoteEnabled = !TextUtils.isEmpty(mMeasureProblemConfig.getNoteBizCmp());
        initView();
        initMenuSpinner();
    }

    /**
     * The mark item is always added first, so it sits at index 0, which updateQuizMark and
     * handleMarkClick rely on. The note item is added only when a note component is configured.
     * Items carry a type, 0 for mark and 1 for note, which onItemClick switches on.
     */
    private void initMenuSpinner() {
        List<EleHeaderMenuItem> dataList = new ArrayList<>();
        dataList.add(new EleHeaderMenuItem(R.drawable.hyee_ic_mark_selector_gray, getString(R.string.hyee_mark), 0));

        if (!TextUtils.isEmpty(mMeasureProblemConfig.getNoteBizCmp())) {
            dataList.add(new EleHeaderMenuItem(R.drawable.hyee_ic_note, getString(R.string.hyee_note), 1));
        }

        if (mMenuSpinner != null) {
            mMenuSpinner.initCompPop(dataList, this, 0);
        }
    }

    protected void initView() {
        TextView tvBack = (TextView) findView(R.id.tv_back);
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvSubmit = (TextView) findView(R.id.tv_submit);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mTvMark = (TextView) findView(R.id.tv_mark);
        mTvMore = (TextView) findView(R.id.tv_more);
        mRlHeader = (RelativeLayout) findView(R.id.rl_header);

        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEvent("problem.ON_TRY_EXIT");
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap on the same view within the fast-click window, so the
                // answer card is not opened twice.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMarkClick();
                if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                    DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
                }

            }
        });

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuSpinner != null && mRlHeader != null) {
                    // Dims the whole activity window to half opacity while the menu is open. The
                    // dismiss listener below restores full opacity, however the popup closes.
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(params);
                    mMenuSpinner.showPopupWindow(mRlHeader);
                }
            }
        });

        if (mMenuSpinner != null) {
            mMenuSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {// 设置背景颜色变亮
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1f;
                    getActivity().getWindow().setAttributes(params);
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }

        List<EleHeaderMenuItem> dataList = mMenuSpinner.getDataList();
        if(dataList != null){
            // Dispatches on the item's stored type rather than its position, so the note action
            // keeps working if the item order changes.
            switch (dataList.get(position).getType()){
                case 0:
                    handleMarkClick();
                    if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                        DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
                    }
                    break;
                case 1:
                    handleNoteClick();
                    break;
            }
        }
    }

    private DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);

            switch (event.getName()) {
                // The first ready event sets up the whole bar. Later ready events are ignored
                // because the flag is cleared here. A config carried by the event replaces the
                // current one only when present, and it is taken before the setup reads it.
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        LaunchTimeUtils.printStartCostTime("onPrepareQuizReady");
                        mIsFirstPrepareQuiz = false;
                        MeasureProblemConfig config = getMeasureProblemConfig(event);
                        if (config != null) {
                            mMeasureProblemConfig = config;
                        }

                        int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                        firstPrepareQuizReady(quizPosition);
                    }
                    break;
                case "problem.ON_QUIZ_PAGER_CHANGE":
                    int position = event.getData().getInt("problem.core.QUIZ_POSITION");
                    // Records the position for the note page, then refreshes the card counter, the
                    // mark state and the first-time guide for the new quiz.
                    mPosition = position;
                    updateQuizPosition(mTvAnswerCard, position);
                    updateQuizMark(position);

                    checkGuide(position);
                    break;
                case "problem.ON_UPDATE_ANSWER":
                    int quizPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                    String quizId = ExamPaperManager.getQuizIdByIndex(quizPosition);
                    // The answer log is keyed by the quiz id that the paper manager maps to this
                    // position.
                    ExamLogHelper.updateObjectAnswerLog(getProblemContext(), event, quizId);
                    break;

                case "problem.core.ON_QUIZ_DONE":
                    updateSubjectAnswerLog(event.getData().getInt("problem.core.QUIZ_POSITION"));
                    break;
                case "problem.ON_TRY_EXIT":
                    // While the answer card is open, back only closes the card. Returning here
                    // skips the exit logic completely.
                    if (isAnswerCardShowing()) {
                        dismissAnswerCard();
                        return;
                    }

                    // Asks for confirmation only once answering has started and the screen is not
                    // a review. Otherwise it exits at once.
                    if (!mIsFirstPrepareQuiz && !problemContext.isReviewResponseType()) {
                        showExitDialog();
                    } else {
                        postEvent("problem.ON_EXIT");
                    }
                    break;
                case "ele.exam.ON_TRY_SUBMIT":
                    ExamLogHelper.action("Try startSubmit. is auto startSubmit:" + mIsAutoSubmit);
                    showSubmitDialog();
                    break;
                case "ele.exam.ON_SUBMIT_READY":
                    ExamLogHelper.action("Submit ready. is auto startSubmit:" + mIsAutoSubmit);
                    dismissLoadingDialog();
                    UserExam userExam = (UserExam) event.getData().getSerializable("USER_EXAM");

                    // An auto submit waits for the user to confirm a dialog before opening the
                    // result. A manual submit opens the result at once.
                    if (mIsAutoSubmit) {//如果是自动交卷则弹出交卷框
                        showAutoSubmitDialog(R.string.hyee_auto_submit_success, userExam);
                    } else {
                        submitSuccess(userExam);
                    }

                    break;

                case "problem.ON_EXIT":
                    // Before the first quiz is ready there is no current answer to log, so only
                    // the timer is stopped.
                    if (!mIsFirstPrepareQuiz) {
                        updateSubjectAnswerLog(getNotifyListener().getCurrentQuizPosition());
                        ExamLogHelper.action("exit");
                    }
                    stopCountDownTimer();
                    break;

                default:
                    break;
            }
        }
    };

    private void handleNoteClick() {
        // Without a login the login dialog is shown and the note page is not opened.
        if (!UCManagerUtil.isUserLogin()) {//如果未登录直接去登录页面
            ExamLoginValidateUtil.showLoginDialog(getActivity().getSupportFragmentManager());
            return;
        }
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        String noteBizParam = mMeasureProblemConfig.getNoteBizParam();

        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(noteBizParam)){
            params.put("note_biz_param", noteBizParam);
        }

        // The note location is 1-based, so quiz index 0 is sent as "1". mPosition is set on the
        // first ready event and on pager events.
        params.put("location", String.valueOf(mPosition + 1));
        // Adds the collected parameters to the configured component address before navigating to
        // it through the app factory.
        noteBizCmp = CmpUtils.montageCmpParam(noteBizCmp, params);
        AppFactory.instance().goPage(getActivity(), noteBizCmp);
    }

    /**
     * <p>初次进入答题页面调用,填充标题栏数据</p>
     *
     * @param quizPosition 第一题的位置
     */
    private void firstPrepareQuizReady(int quizPosition) {
        //初始化标题栏内容
        mPosition = quizPosition;
        updateQuizMark(quizPosition);
        updateQuizPosition(mTvAnswerCard, quizPosition);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        // Exactly one of the "more" menu and the mark button is visible, depending on whether
        // notes are enabled.
        if(mNoteEnabled){
            mTvMore.setVisibility(View.VISIBLE);
            mTvMark.setVisibility(View.GONE);
        }else{
            mTvMore.setVisibility(View.GONE);
            mTvMark.setVisibility(View.VISIBLE);
        }

        //如果是普通答题或者题目类型为3，启动倒计时更新
        if (getProblemContext().isNormalResponseType() || getProblemContext().getProblemType() == 3) {
            checkCountDownTimer();
        }

        // Starts watching the cached upload session for photo uploads. onDestroy stops the watch.
        mCsUploadPhoto = CsUploadPhoto.create(getProblemContext(), getNotifyListener());
        mCsUploadPhoto.watchUploadTask(ExamCacheManager.getInstance().getUploadSession());
        //第一次检查引导页
        checkGuide(quizPosition);
    }

    private void checkGuide(int quizPosition) {
        // Skips the guide for single-choice and judge quizzes. For other types it shows the guide
        // dialog only on the first exam and when the quiz at this position is in response mode.
        // The tag is passed so the dialog helper can manage the fragment by name.
        Quiz quiz = getProblemContext().getQuiz(quizPosition);
        if (quiz != null) {
            QuizTypeKey quizTypeKey = quiz.getQuizType().getTypeKey();
            if (quizTypeKey != QuizTypeKey.SINGLE && quizTypeKey != QuizTypeKey.JUDGE) {
                if (ExamGuideDialog.isFirstExam(getActivity()) && getProblemContext().isResponseType(quizPosition)) {
                    DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return new ExamGuideDialog();
                        }
                    }, ExamGuideDialog.TAG);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
            DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_enter");
        }

        //检测从答题切换到后台再切换回答题时是否需要重新校正倒计时时间
        if (mCountDownTimer != null && mShowCountDownTimer) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
            mTvTimer.setVisibility(View.GONE);
            checkCountDownTimer();
        }
    }

    /**
     * 校验倒计时
     */
    private void checkCountDownTimer() {
        //校验获取服务端时间，创建定时器
        if (ServerTimeUtils.isTimerReady()) {
            initCountDownTimer();
        } else {
            //初始化时间同步器
            ServerTimeUtils.init(getActivity().getApplicationContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return ExamDataLayerHelper.INSTANCE.getProblemService().getServerDate();
                }
            });

            //在启动时间校正器之际，拿到校正后的服务端时间
            new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                @Override
                public void onDoSuccess(Long aLong) {
                    if (aLong > 0) {
                        initCountDownTimer();
                    }
                }

                @Override
                public void onDoFail(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }).execute();
        }
    }

    /**
     * 初始化倒计时器
     */
    private void initCountDownTimer() {
        // Both values are epoch milliseconds. Their difference is the time left before the user's
        // deadline.
        long serverTime = ServerTimeUtils.getServerTimeMillis();
        long userFinishTime = mMeasureProblemConfig.getUserFinishTime();

        long totalMilliSeconds = userFinishTime - serverTime;
        // Rounds up to a whole second only when more than 100 ms are left over. For example,
        // 61,150 ms gives 62 s and 61,050 ms gives 61 s. A negative remainder never adds a second,
        // so -500 ms gives 0.
        mTotalDuration = totalMilliSeconds / 1000 + (totalMilliSeconds % 1000 > 100 ? 1 : 0);

        Ln.d("serverTime: %1$d; userFinishTime: %2$d; totalDuration: %3$d", serverTime, userFinishTime, mTotalDuration);

        if (userFinishTime > 0) {
            // Remaining time never exceeds the configured exam duration. For example, a finish
            // time 5000 s away with a 3600 s exam starts the clock at 3600.
            if (mTotalDuration > mMeasureProblemConfig.getExamDurationSecond()) {
                mTotalDuration = mMeasureProblemConfig.getExamDurationSecond();
            } else if (mTotalDuration <= 0) {
                mTvTimer.setText("00:00");

                mIsAutoSubmit = true;
                startSubmit();
            }
            mShowCountDownTimer = true;
            mTvTimer.setVisibility(View.VISIBLE);
        } else {
            // With no finish time the timer runs with no practical end. mShowCountDownTimer stays
            // false, so the clock stays hidden and ticks serve only for periodic answer syncing.
            mTotalDuration = Long.MAX_VALUE;
        }

        startCountDownTimer();
    }

    /**
     * 根据距服务端截止时间的秒数确定交卷失败后的处理方式
     *
     * @param isAutoSubmit 是否自动交卷
     */
    private SubmitType initSubmitType(boolean isAutoSubmit) {
        // Counts seconds since the user's finish time, where a positive value means the deadline
        // has passed. For example, 20 s past gives RETRY and 45 s past gives QUIT. Before the
        // deadline, or with no deadline (a finish time of zero or less), it is RETRY for an auto
        // submit and MANUAL otherwise.
        long serverSubmitSurplusTime = (ServerTimeUtils.getServerTimeMillis() - mMeasureProblemConfig.getUserFinishTime()) / 1000;
        Ln.d("serverSubmitSurplusTime=" + serverSubmitSurplusTime);
        // A deadline passed by no more than the delay window gives RETRY, even for a manual
        // submit.
        if (serverSubmitSurplusTime >= 0 && serverSubmitSurplusTime <= SERVER_AUTO_SUBMIT_DELAY_TIME) {
            return SubmitType.RETRY;
        }
        // The finish-time check keeps a config with no deadline from being treated as long
        // overdue. Without a deadline the difference would just be the current server time.
        if (serverSubmitSurplusTime > SERVER_AUTO_SUBMIT_DELAY_TIME && mMeasureProblemConfig.getUserFinishTime() > 0) {
            return SubmitType.QUIT;
        }
        return isAutoSubmit ? SubmitType.RETRY : SubmitType.MANUAL;
    }

    /**
     * 更新题目是否标记
     *
     * @param quizPosition 题目所在的索引
     */
    private void updateQuizMark(int quizPosition) {
        Answer userAnswer = getProblemContext().getUserAnswer(quizPosition);
        // A missing answer or a missing mark entry both count as not marked.
        Boolean isMark = false;
        if (userAnswer != null) {
            isMark = (Boolean) userAnswer.getSerialExpand("USER_ANSWER_MARK");
        }

        if(mNoteEnabled){//如果笔记开启
            mMenuSpinner.setSelectStatu(0, isMark == null ? false : isMark);
        }else{
            mTvMark.setSelected(isMark != null ? isMark : false);
        }
    }

    /**
     * 处理标记按钮点击事件
     */
    private void handleMarkClick() {
        // Fast repeated taps are dropped so the mark cannot flip twice.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // Creates an empty answer for the current quiz when none exists, so a quiz can be marked
        // before it is answered.
        Answer userAnswer = getProblemContext().getUserAnswerIfNullCreate(getNotifyListener().getCurrentQuizPosition());
        if (userAnswer == null) {
            return;
        }
        if(mNoteEnabled){
            // The new state is the opposite of what the UI shows. It is saved locally, written
            // into the answer and shown, in that order. The local save's returned stream is
            // subscribed with no handlers, so its outcome is not observed here.
            boolean selectStatu = mMenuSpinner.getSelectStatu(0);
            ExamAnswerRestoreManager.saveLocalMarksInfo(getProblemContext(), mMeasureProblemConfig, !selectStatu,
                    getNotifyListener().getCurrentQuizPosition()).subscribe();
            userAnswer.putSerialExpand("USER_ANSWER_MARK", !selectStatu);
            mMenuSpinner.setSelectStatu(0, !selectStatu);
        }else{
            boolean isMark = mTvMark.isSelected();
            ExamAnswerRestoreManager.saveLocalMarksInfo(getProblemContext(), mMeasureProblemConfig, !isMark,
                    getNotifyListener().getCurrentQuizPosition()).subscribe();
            userAnswer.putSerialExpand("USER_ANSWER_MARK", !isMark);
            mTvMark.setSelected(!isMark);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTimer() {
        // An existing timer is restarted with the current duration rather than replaced. onResume
        // and stopCountDownTimer clear the field whenever a fresh timer is needed.
        if (null == mCountDownTimer) {
            mCountDownTimer = new CountDownTimer(new TimerChange() {
                @Override
                public void timeout(long leftTime, String clock) {
                    // Ticks can arrive after the screen is closing. They are dropped then, so no
                    // views are updated and no submit or sync starts.
                    if(getActivity() == null || getActivity().isFinishing()){
                        return;
                    }
                    
                    if (mShowCountDownTimer) {
                        mTvTimer.setText(clock);
                        // Repeated zero ticks may call startSubmit again, but mIsSubmitting turns
                        // those calls into no-ops.
                        if (leftTime <= 0) {
                            mIsAutoSubmit = true;
                            startSubmit();
                        }
                    }

                    saveRemoteUserAnswer(leftTime);
                }
            });
        }

        mCountDownTimer.start(mTotalDuration, 0);
    }

    /**
     * 更新题目答案的同步日志
     *
     * @param quizPosition 题目所在的索引
     */
    private void updateSubjectAnswerLog(int quizPosition) {
        Answer userAnswer = getProblemContext().getUserAnswer(quizPosition);
        // Only quizzes that contain a subjective part are logged here. Objective answers are
        // logged on ON_UPDATE_ANSWER.
        if (userAnswer != null && ExamQuizViewHelper.isContainSubject(getProblemContext(), quizPosition)) {
            ExamLogHelper.answerLog(quizPosition, ExamAnswerRestoreManager.restoreAnswerInfo(userAnswer, quizPosition));
        }
    }

    /**
     * 交卷
     */
    private void startSubmit() {
        ExamLogHelper.action("startSubmit start. is auto startSubmit:" + mIsAutoSubmit);
        if (!mIsSubmitting) {
            mIsSubmitting = true;
            showLoadingDialog(R.string.hyee_loading_submit, false);
            //保存答案，然后交卷
            if (ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), true) > 0) {
                postEvent(FlowEvent.create("ele.exam.ON_SAVE_ANSWER_BY_SUBMIT", Arguments.create().putBoolean("IS_AUTO_SUBMIT", mIsAutoSubmit).get()));
            } else {
                postEvent(mIsAutoSubmit ? "ele.exam.ON_AUTO_SUBMIT" : "ele.exam.ON_SUBMIT");
            }
        }
    }

    /**
     * 保存到云端答案
     *
     * @param leftTime 剩余秒数
     */
    private void saveRemoteUserAnswer(long leftTime) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        //按配置的间隔时间自动同步到服务端
        int submitAnswerIntervalTime = ExamPlatform.getInstance().getSubmitAnswerIntervalTime();
        // Syncs only on whole multiples of the interval, skipping the first interval. For example,
        // with a 60 s interval and 3600 s total, 3600 is skipped, 3540 passes and 30 fails the
        // modulo test.
        if (leftTime % submitAnswerIntervalTime != 0 || leftTime > mTotalDuration - submitAnswerIntervalTime) { // 过滤掉不应该同步的时间点
            return;
        }

        // The last partial interval is skipped, so a tick at 0 never syncs. With the 60 s example,
        // syncs happen at 3540, 3480 and so on down to 60.
        if (leftTime < submitAnswerIntervalTime) {
            return;
        }

        // Even at a sync point, the save is posted only when enough answers are waiting to reach
        // the configured subject threshold.
        if (ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), false)
                >= ExamPlatform.getInstance().getSubmitAnswerIntervalSubjects()) {
            postEvent("ele.exam.ON_SAVE_ANSWER_BY_TIME");
        }

    }

    /**
     * 交卷成功
     *
     * @param userExam 交卷返回的考试信息
     */
    private void submitSuccess(UserExam userExam) {
        mIsAutoSubmit = false;//自动交卷操作状态
        // Keeping the submitting flag set blocks any later submit, for example from a final timer
        // tick, while the result screen opens.
        mIsSubmitting = true;//交卷操作状态
        mIsSubmitSuccess = true;//交卷成功状态
        // Opens the result screen first and then posts exit, so the exit handler still logs and
        // stops the timer. userExam is null when coming from the repeat-submit or timeout dialogs.
        ExamResultManager.gotoResult(getActivity(), getProblemContext(), mMeasureProblemConfig, userExam);
        postEvent("problem.ON_EXIT");
    }

    /**
     * 停止倒计时，并且置空
     */
    private void stopCountDownTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }

    /**
     * 显示交卷确认对话框
     */
    private void showSubmitDialog() {
        int quizTotalCount = getProblemContext().getQuizTotalCount();
        int doneCount = getProblemContext().getDoneCount();
        // Total minus done gives the unanswered count. A positive count is shown in a highlight
        // color, and zero or less switches to the all-done message.
        int unDoneCount = quizTotalCount - doneCount;
        final SpannableString content;
        if (unDoneCount > 0) {
            String string = getActivity().getString(R.string.hyee_submit_done, unDoneCount);
            content = new SpannableString(string);
            // The offset of the placeholder in the unformatted template equals the offset of the
            // number in the formatted text, because only that placeholder is replaced. The span
            // then covers the number's digits, for example two characters for 12.
            int start = getActivity().getString(R.string.hyee_submit_done).indexOf("%1$d");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hyee_undo_count));
            content.setSpan(colorSpan, start, start + String.valueOf(unDoneCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            content = new SpannableString(getActivity().getString(R.string.hyee_submit_all_done));
        }

        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean confirm) {
                        if (confirm) {
                            // A confirmed submit goes through startSubmit, so a submit already in
                            // flight is not duplicated.
                            startSubmit();
                            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                                DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_done");
                            }
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_submit));
                dialog.setContent(content);
                dialog.setCancelStr(getActivity().getString(R.string.hyee_continue_response));
                dialog.setSureStr(getActivity().getString(R.string.hyee_submit));
                return dialog;
            }
        }, "showSubmitDialog");

    }


    /**
     * 显示退出答题对话框
     */
    private void showExitDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean confirm) {
                        if (confirm) {
                            startExit();
                            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                                DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_exit", "value_ele2_exam_exit_sure");
                            }
                            mIsSureExit = true;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        if (!mIsSureExit && MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                            DataAnalysisUtil
                                    .onAnalyticsEvent(getActivity(), "ele2_exam_exit", "value_ele2_exam_exit_cancel");
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_exit));
                // The exam-specific exit text is used only when a visible countdown is running and
                // the module is not an exercise. Every other case uses the exercise text.
                dialog.setContent(getActivity().getString(mShowCountDownTimer && !MeasureModuleType.isExercise(mMeasureProblemConfig.getMeasureModuleType()) ? R.string.hyee_exam_exit_tip : R.string.hyee_exercise_exit_tip));
                return dialog;
            }
        }, "showExitDialog");
    }

    /**
     * 退出的处理
     */
    private void startExit() {
        ExamLogHelper.action("startSubmit start. is auto startSubmit:" + mIsAutoSubmit);
        //保存答案，然后退出
        if (ExamAnswerRestoreManager.getNeedSubmittedUserAnswerSize(getProblemContext(), false) > 0) {
            showLoadingDialog(R.string.hyee_loading_save_answer, true);
            postEvent(FlowEvent.create("ele.exam.ON_SAVE_ANSWER_BY_EXIT", Arguments.create().putInt("problem.core.QUIZ_POSITION", getNotifyListener().getCurrentQuizPosition()).get()));
        } else {
            postEvent("problem.ON_EXIT");
        }
    }

    /**
     * 显示自动交卷的提示框
     *
     * @param resID 提示内容的字符串资源
     * @param userExam 交卷返回的考试信息
     */
    private void showAutoSubmitDialog(final int resID, final UserExam userExam) {
        // 取消Loading框
        dismissLoadingDialog();

        ExamLogHelper.action("show auto startSubmit dialog");

        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // Made non-cancelable, and its back handler returns true. The user leaves only
                // through the confirm button, which opens the result.
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
                    }

                    @Override
                    public void onClick(boolean confirm) {
                        if (confirm) {
                            submitSuccess(userExam);
                            ExamLogHelper.action("auto startSubmit press sure");
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_auto_submit));
                dialog.setContent(getActivity().getString(resID));
                dialog.setCancelable(false);
                return dialog;
            }
        }, "showAutoSubmitDialog");

    }


    @Override
    protected void handleCommonError(ProblemErrorEntry errorEntry) {
        Throwable throwable = errorEntry.getThrowable();
        // Server error codes are checked first and can show a dialog and return. Otherwise
        // handling falls through to the failed event name. Nothing happens when there is no
        // throwable or no event name.
        if (throwable != null) {
            if (throwable instanceof InternalServerException) {
                String code = ((InternalServerException) throwable).getCode();
                if (code != null) {
                    switch (code) {
                        case "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT":
                        case "WAF/AUXO_EXAM_NEEDJOINING_MARKED":
                            //评卷中, 交卷了但是云端还没有判卷时
                            showRepeatSubmitDialog();
                            return;
                        case "WAF/AUXO_EXAM_NEEDJOINING_TIMEOUT":
                            //考试答题时间已过交卷截至时间
                            showAutoSubmitDialog(R.string.hyee_auto_submit_success, null);
                            return;
                        default:
                            break;
                    }
                }
            }

            String errorEvent = errorEntry.getErrorEventName();
            if (errorEvent != null) {
                switch (errorEvent) {
                    case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT":
                    case "ele.exam.ON_SUBMIT":
                    case "ele.exam.ON_AUTO_SUBMIT":
                        dismissLoadingDialog();
                        // The failure type is worked out before the flags are cleared. Clearing
                        // mIsSubmitting lets the user or a retry submit again. Without a network
                        // the dialog always shows the network message. A MANUAL failure with a
                        // network shows only a short message, and the user can submit again from
                        // the bar.
                        SubmitType submitType = initSubmitType(mIsAutoSubmit);
                        mIsAutoSubmit = false;
                        mIsSubmitting = false;
                        boolean isNoNetError = NetStateManager.onNet() ? false : true;
                        if (isNoNetError || submitType == SubmitType.QUIT || submitType == SubmitType.RETRY) {
                            showSubmitErrorDialog(getString(isNoNetError ? R.string.hyee_network_error : R.string.hyee_submit_fail), submitType);
                        } else {
                            showMessage(getString(R.string.hyee_submit_fail));
                        }

                        break;
                    case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":
                        dismissLoadingDialog();
                        // A failed save before exit does not keep the user on the page.
                        postEvent("problem.ON_EXIT");
                        break;
                    case "problem.core.ON_START":
                        // An answer conflict while starting asks which copy to keep. Any other
                        // start failure shows the error view.
                        if (throwable instanceof AnswerConflictException) {//答案冲突时提示
                            showAnswerConflictDialog();
                        } else {//否则显示错误
                            postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).get()));
                        }
                        break;
                    default:
                        postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW", Arguments.create().putSerializable("problem.core.PROBLEM_ERROR_ENTRY", errorEntry).get()));
                        break;
                }
            }
        }
    }

    /**
     * 提交失败时候，确认重新交卷
     * @param msg 提示内容
     * @param submitType 交卷失败后的处理方式
     */
    private void showSubmitErrorDialog(final String msg, final SubmitType submitType) {
        final FragmentManager manager = getActivity().getSupportFragmentManager();
        final String tag = "showSubmitErrorDialog";
        // Any earlier copy of this dialog is dismissed first, so repeated failures never stack
        // error dialogs.
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(false, submitType == SubmitType.RETRY);
                dialog.setContent(msg);
                // RETRY offers retry and quit buttons. QUIT's confirm button reads as quit. MANUAL
                // keeps the dialog's default labels.
                if (submitType == SubmitType.RETRY) {
                    dialog.setSureStr(getString(R.string.hyee_submit_retry));
                    dialog.setCancelStr(getString(R.string.hyee_quit));
                } else if(submitType == SubmitType.QUIT){
                    dialog.setSureStr(getString(R.string.hyee_quit));
                }
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public boolean onBack() {
                        super.onBack();
                        // Returns true for RETRY and QUIT, as the auto-submit and repeat-submit
                        // dialogs do, and false for MANUAL.
                        return submitType == SubmitType.RETRY || submitType == SubmitType.QUIT;
                    }

                    @Override
                    public void onClick(boolean confirm) {
                        // Confirming with RETRY submits again. Confirming with MANUAL posts
                        // nothing and leaves the user on the page. Cancelling, or confirming with
                        // QUIT, exits.
                        if (confirm && submitType != SubmitType.QUIT) {
                            if (submitType == SubmitType.RETRY) {
                                startSubmit();
                            }
                        } else {
                            postEvent("problem.ON_EXIT");
                        }
                    }
                });
                return dialog;
            }
        }, tag);
    }

    /**
     * 显示重复交卷提示对话框
     */
    private void showRepeatSubmitDialog() {
        // This can be reached from an error callback after the screen is gone, so it returns early
        // when there is no live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        dismissLoadingDialog();

        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, false);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
                    }

                    @Override
                    public void onClick(boolean confirm) {
                        if (confirm) {
                            // The exam is treated as already submitted and goes to the result
                            // screen without returned exam data.
                            submitSuccess(null);
                            ExamLogHelper.action("repeat startSubmit success");
                        }
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_submit));
                dialog.setContent(getActivity().getString(R.string.hyee_repeat_submit));
                dialog.setCancelable(false);
                return dialog;
            }
        }, "showRepeatSubmitDialog");
    }

    /**
     * 显示答案冲突对话框
     */
    private void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public boolean onBack() {
                        super.onBack();
                        return true;
                    }

                    @Override
                    public void onClick(boolean confirm) {
                        // 确认使用云端答案为2，否则使用本地答案为1
                        int type = confirm ? QtiAnswerRestoreManager.OBTAIN_REMOTE : QtiAnswerRestoreManager.OBTAIN_LOCAL;
                        // Restarts the flow with the user's choice, so loading resumes with remote
                        // or local answers instead of conflicting again.
                        postEvent(FlowEvent.create("problem.core.ON_START", Arguments.create().putInt("ANSWER_OBTAIN_TYPE", type).get()));
                    }
                });
                dialog.setTitle(getActivity().getString(R.string.hyee_tip));
                dialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                dialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                dialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                return dialog;
            }
        }, "showAnswerConflictDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher exists only if the first quiz was ready. Unwatching here and stopping the
        // timer keeps neither running after the fragment is destroyed.
        if (mCsUploadPhoto != null) {
            mCsUploadPhoto.unwatchUploadTask();
        }
        stopCountDownTimer();
    }
}
