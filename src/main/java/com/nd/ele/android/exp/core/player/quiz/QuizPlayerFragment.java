/*
 * Shows the single quiz at mQuizPosition from a shared ProblemContext, together with its submit
 * bar and loading and error views. afterCreate finds the views and then starts a
 * QuizPlayerPresenter. The presenter calls back to load the quiz view through a QuizPlayerAdapter,
 * or to show spinners, results, toasts or the undo dialog. Event-bus messages finish the flow:
 * ON_PREPARE_QUIZ_READY restarts the presenter, ON_QUIZ_LOAD_FINISHED reveals the quiz with either
 * its submit bar or its result, and AUTO_SUBMIT_ANSWER triggers a submit. Each handler ignores
 * events for any position other than this fragment's own.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.CodeTableManager;
import com.nd.ele.android.exp.core.extra.tip.TipDialogFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapterManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * <pre>
 * desc  : 小题播放页
 * </pre>
 */
public class QuizPlayerFragment extends BaseCoreFragment implements QuizPlayerContract.View {

    public static final String TAG = "QuizPlayerFragment";

    /**
     * These three fields are filled from the fragment arguments, so their keys must match the ones
     * newInstance writes.
     */
    @Restore("exp_core_config")
    private ExpCoreConfig mExpCoreConfig;

    @Restore("problem_context")
    private ProblemContext mProblemContext;

    @Restore("quiz_position")
    private int mQuizPosition;

    /**
     * Set only in loadQuizPlayer; showResponseResult dereferences it, so it needs a successful
     * load first.
     */
    private QuizPlayerAdapter mQuizPlayerAdapter;

    private QuizPlayerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;
    private FrameLayout mFlQuizPlayerContainer;
    private FrameLayout mFlSubmitAnswer;
    private TextView mTvSubmitAnswer;
    private CircularProgressBar mCpbLoading;

    /**
     * Lets onLoadQuizFinished act only once, even if the finish event arrives repeatedly for this
     * position.
     */
    private boolean mIsLoadQuizFinished;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_quiz_player;
    }

    /**
     * 自动提交当前小题答案（最后一题除外）
     */
    @ReceiveEvents(name = "ele.exp.core.AUTO_SUBMIT_ANSWER")
    private void autoSubmitAnswer(int submitQuizPosition) {
        // Only the fragment at the matching position reacts. The last quiz is skipped because
        // submitting there makes the presenter post ON_MANUAL_SUBMIT_PAPER and hand in the whole
        // paper.
        if (submitQuizPosition != mQuizPosition || mPresenter.isLastQuiz()) {
            return;
        }

        mPresenter.handleSubmitClick();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must exist before the presenter starts, because start() immediately calls
        // setLoadingIndicator on mViewLoadingAndTip.
        initView();
        initPresenter();
    }

    private String getSubmitContent() {
        // The label reads "next" for every quiz except the last, which reads "submit".
        return getString(!mPresenter.isLastQuiz() ? R.string.ele_exp_core_next : R.string.ele_exp_core_submit);
    }

    private void initPresenter() {
        mPresenter = new QuizPlayerPresenter(this, mExpCoreConfig, SchedulerProvider.getInstance(), mProblemContext, mQuizPosition);
        mPresenter.start();
    }

    private void initSubmitView() {
        mTvSubmitAnswer.setText(getSubmitContent());
        mFlSubmitAnswer.setVisibility(View.VISIBLE);
        mTvSubmitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeated taps on the same view id, so one tap cannot start two
                // submissions.
                if (FastClickUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                mPresenter.handleSubmitClick();
            }
        });
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mFlQuizPlayerContainer = (FrameLayout) findView(R.id.fl_paper_player);
        mFlSubmitAnswer = (FrameLayout) findView(R.id.fl_submit_answer);
        mTvSubmitAnswer = (TextView) findView(R.id.tv_submit_answer);
        mCpbLoading = (CircularProgressBar) findView(R.id.cpb_loading);
    }

    private boolean isShowResult() {
        // Only problem type 3 reveals results inline from this check; every other type returns
        // false.
        if (mProblemContext.getProblemType() != 3) {
            return false;
        }

        Answer answer = mProblemContext.getUserAnswer(mQuizPosition);
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        // The result is due if the answer was already submitted or if setQuizShowResult flagged
        // the quiz earlier. Because the flag sits on the shared Quiz, a recreated fragment shows
        // the result again.
        return (answer != null && answer.isSubmitted()) || (quiz != null && quiz.isShowResult());
    }

    public static QuizPlayerFragment newInstance(ProblemContext problemContext, ExpCoreConfig coreConfig, int quizPosition) {

        // These keys are the ones the @Restore fields read back.
        return FragmentBuilder.create(new QuizPlayerFragment())
                .putSerializable("problem_context", problemContext)
                .putSerializable("exp_core_config", coreConfig)
                .putInt("quiz_position", quizPosition)
                .build();
    }

    private void setQuizShowResult() {
        Quiz quiz = mProblemContext.getQuiz(mQuizPosition);
        if (quiz == null) {
            return;
        }
        // Flags the shared Quiz so that isShowResult returns true for this position from now on.
        quiz.setShowResult(true);
    }

    private boolean showSubmitAnswerBtn(int quizPosition) {
        // The last quiz always gets the button. Otherwise the config decides: ALL shows it,
        // EXCEPT_SINGLE_CHOICE hides it only for single-choice quizzes, and any other value hides
        // it. A null presenter skips the last-quiz test.
        if (mPresenter != null && mPresenter.isLastQuiz()) {
            return true;
        } else {
            if (mExpCoreConfig.getShowSubmitAnswerBtn() == ExpCoreConfig.SubmitAnswerBtnType.ALL) {
                return true;
            } else if (mExpCoreConfig.getShowSubmitAnswerBtn() == ExpCoreConfig.SubmitAnswerBtnType.EXCEPT_SINGLE_CHOICE) {
                Quiz quiz = mProblemContext.getQuiz(quizPosition);
                if (CodeTableManager.isSingleChoice(quiz)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public void loadQuizPlayer(QuizPlayerType quizPlayerType) {
        // A missing adapter for the type shows the "unsupported quiz" tip, and a null view shows
        // the "load failed" tip. Both replace the loading view.
        mQuizPlayerAdapter = QuizPlayerAdapterManager.getInstance().findQuizPlayerAdapter(quizPlayerType, getContext(), mProblemContext, mExpCoreConfig);
        if (mQuizPlayerAdapter == null) {
            ExpLog.e(TAG + "#loadQuizPlayer()", "mQuizPlayerAdapter is null.");
            showErrorIndicator(getString(R.string.ele_exp_core_no_support_quiz));
            return;
        }

        View quizView = mQuizPlayerAdapter.getQuizView(mQuizPosition);
        if (quizView == null) {
            ExpLog.e(TAG + "#loadQuizPlayer()", "quizPlayerView is null.");
            showErrorIndicator(getString(R.string.ele_exp_core_load_quiz_fail));
            return;
        }
        // The loading overlay stays up after the view is added and is removed only by
        // ON_QUIZ_LOAD_FINISHED.
        mFlQuizPlayerContainer.addView(quizView);
    }

    /**
     * 小题数据加载完毕，放开布局，显示控件
     *
     * @param loadQuizPosition 加载完的小题题号
     */
    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_LOAD_FINISHED")
    protected void onLoadQuizFinished(int loadQuizPosition) {
        if (loadQuizPosition != mQuizPosition || mIsLoadQuizFinished) {
            return;
        }
        ExpLog.d(TAG + "#onLoadQuizFinished()", "position = " + loadQuizPosition);
        mIsLoadQuizFinished = true;
        setLoadingIndicator(false);
        // Tells other listeners that this position's player is ready.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED");

        // A response-type quiz whose button is shown gets the submit bar. Any other quiz,
        // including a response quiz with no button, shows its result directly if one is already
        // due.
        if (mProblemContext.isResponseType(loadQuizPosition) && showSubmitAnswerBtn(loadQuizPosition)) {
            initSubmitView();
        } else if (isShowResult()) {
            showResponseResult();
        }
    }

    /**
     * 对应的小题数据准备完成
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int loadQuizPosition) {
        ExpLog.d(TAG + "#onPrepareQuizReady()", "mQuizPosition = " + mQuizPosition + "; preparePosition = " + loadQuizPosition);
        if (loadQuizPosition == mQuizPosition) {
            // The sticky event is cleared before restarting, so it is not delivered again. start()
            // then finds the quiz ready and loads it.
            EventBus.clearStickyEvents("ele.exp.core.ON_PREPARE_QUIZ_READY");
            mPresenter.start();
        }
    }

    /**
     * 当fragment处于交互阶段并且提交过一次answer的时候，
     * 重置提交answer的loading状态
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // If a submit spinner was left visible when the fragment came back, the bar is reset to
        // its idle state.
        if (mCpbLoading != null && mCpbLoading.getVisibility() == View.VISIBLE) {
            setSubmitAnswerLoadingIndicator(false);
        }
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            mViewLoadingAndTip.showLoadingView();
            // 设给一个空监听，拦截加载中的点击
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing here!
                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean submitting) {
        // With a button, its text is blanked and clicks are disabled while submitting, then both
        // are restored. Without one, the bar is shown only while submitting, to host the spinner,
        // and the text stays hidden.
        if (showSubmitAnswerBtn(mQuizPosition)) {
            mTvSubmitAnswer.setText(submitting ? null : getSubmitContent());
            mTvSubmitAnswer.setClickable(!submitting);
        } else {
            mFlSubmitAnswer.setVisibility(submitting ? View.VISIBLE : View.GONE);
            mTvSubmitAnswer.setVisibility(View.GONE);
        }
        mCpbLoading.setVisibility(submitting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }

    @Override
    public void showResponseResult() {
        // Hides the submit bar, asks the adapter to draw the analysis, then persists the
        // show-result flag for this quiz.
        if (mFlSubmitAnswer != null) {
            mFlSubmitAnswer.setVisibility(View.GONE);
        }
        mQuizPlayerAdapter.showAnalyseResult();
        setQuizShowResult();
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void showUndoDialog() {
        // Shown when the config forbids submitting a quiz that is not done.
        TipDialogFragment.showDialog(getChildFragmentManager(), null, getString(R.string.ele_exp_core_undo_tip));
    }
}
