/*
 * Title bar for answering video measurement questions, with back, answer-card and mark buttons
 * driven by problem events from a drama viewer registered in onCreate. The first quiz-ready event
 * reveals the card and mark buttons for position 0, and each pager change refreshes the card
 * position and the mark state of the new quiz. The mark button toggles a flag kept both in the
 * user's Answer under "USER_ANSWER_MARK" and in local storage through ExamAnswerRestoreManager. A
 * back press closes an open answer card first and otherwise asks for exit confirmation.
 */
package com.nd.ele.android.measure.problem.video.view.bar.title;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.view.bar.title.ExamBaseTitleBarExtra;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * 测量视频作答的导航条
 */
public class VideoResponseTitleBarExtra extends ExamBaseTitleBarExtra {

    private TextView mTvAnswerCard;
    private TextView mTvMark;
    /**
     * Set to false on the first ON_PREPARE_QUIZ_READY, so the first-ready work runs once and later
     * ready events do nothing.
     */
    protected boolean mIsFirstPrepareQuiz = true;

    /**
     * Event handler registered in onCreate; it calls the parent viewer first, so the parent's
     * handling runs before the cases below.
     */
    protected DramaViewer mTitleBarDramaViewer = new BaseTitleBarDramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            super.onReceiveEvent(problemContext, event);
            switch (event.getName()) {
                case "problem.core.ON_PREPARE_QUIZ_READY":
                    if (mIsFirstPrepareQuiz) {
                        mIsFirstPrepareQuiz = false;
                        // Always starts at position 0; the position carried by the event is not
                        // read here.
                        firstPrepareQuizReady(0);
                    }
                    break;
            case "problem.ON_QUIZ_PAGER_CHANGE":
                // Both the card position text and the mark button are refreshed for the page now
                // shown.
                int currentPosition = event.getData().getInt("problem.core.QUIZ_POSITION");
                updateQuizPosition(mTvAnswerCard, currentPosition);
                updateQuizMark(currentPosition);
                break;
            case "problem.ON_TRY_EXIT":
                // A back press closes an open answer card instead of leaving, so exiting from the
                // card takes a second press.
                if (isAnswerCardShowing()) {
                    dismissAnswerCard();
                } else {
                    showExitDialog();
                }
                break;
            default:
                break;
            }
        }

    };

    /**
     * Fills in position and mark state before making the card and mark buttons visible, so they
     * never appear with content from no quiz.
     */
    protected void firstPrepareQuizReady(int position) {
        updateQuizMark(position);
        updateQuizPosition(mTvAnswerCard, position);
        mTvAnswerCard.setVisibility(View.VISIBLE);
        mTvMark.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleCommonError(ProblemErrorEntry error) {
        // A null error is ignored; otherwise it is forwarded as an ON_SHOW_ERROR_VIEW flow event
        // carrying the entry.
        if(error != null){
                postEvent(FlowEvent.create("problem.ON_SHOW_ERROR_VIEW",
                		Arguments.create().putSerializable(
                				"problem.core.PROBLEM_ERROR_ENTRY", error)
                				.get()));
        }
    }

    protected void handleMarkClick() {
        // Rapid repeat taps are dropped.
        if (!FastClickUtil.isFastDoubleClick()) {
            // Creates an empty answer for the current quiz if none exists, so a quiz with no
            // answer can still be marked.
            Answer answer = getProblemContext()
                    .getUserAnswerIfNullCreate(getNotifyListener().getCurrentQuizPosition());
            if (answer != null) {
                // The new state is the inverse of the button's current selection; saving, storing
                // in the answer and toggling the view must stay in this order, because the first
                // two read isSelected before the toggle below flips it. subscribe() starts the
                // save without handling its result.
                ExamAnswerRestoreManager.saveLocalMarksInfo(getProblemContext(),
                        mMeasureProblemConfig, !mTvMark.isSelected(),
                        getNotifyListener().getCurrentQuizPosition())
                        .subscribe();
                answer.putSerialExpand("USER_ANSWER_MARK", !mTvMark.isSelected());
                mTvMark.setSelected(!mTvMark.isSelected());
            }
        }
    }

    /**
     * Must run after setContentView, since findView looks the views up in that layout.
     */
    protected void initView(){
        TextView tvBack = (TextView) findView(R.id.tv_back);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);
        mTvMark = (TextView) findView(R.id.tv_mark);
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back only posts ON_TRY_EXIT, so the viewer decides between closing the card and
                // showing the exit dialog.
                postEvent("problem.ON_TRY_EXIT");
            }
        });

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the double-click check is keyed by the view id.
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    showAnswerCard(mTvAnswerCard);
                }
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMarkClick();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.hyee_video_extra_response_title_bar);
        registerDramaViewer(mTitleBarDramaViewer);
        initView();
    }

    /**
     * 展示退出对话框
     */
    protected void showExitDialog() {
        // Shown through safeShowDialogFragment under the tag "showExitDialog"; confirming posts
        // ON_VIDEO_SURE_EXIT and declining posts nothing.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog confirmDialog = ProblemConfirmDialog
                                        .newInstance(true, true);
                        confirmDialog
                                .setOnConfirmClickListener(new OnConfirmClickListener() {
                                    @Override
                                    public void onClick(boolean sure) {
                                        if (sure) {
                                            postEvent("ele.exam.ON_VIDEO_SURE_EXIT");
                                        }
                                    }
                                });
                        confirmDialog.setTitle(getActivity().getString(R.string.hyee_exit));
                        confirmDialog.setContent(getActivity().getString(R.string.hyee_exercise_exit_tip));
                        return confirmDialog;
                    }
                }, "showExitDialog");
    }

    protected void updateQuizMark(int position) {
        Answer answer = getProblemContext().getUserAnswer(position);
        // Boxed because getSerialExpand can give null when no mark was ever stored; null and a
        // missing answer both show as unmarked.
        Boolean answerMark = false;
        if (answer != null) {
            answerMark = answer.getSerialExpand("USER_ANSWER_MARK");
        }
        mTvMark.setSelected(answerMark == null ? false : answerMark);
    }

}
