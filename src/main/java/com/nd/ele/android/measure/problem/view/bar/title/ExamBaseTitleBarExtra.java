/*
 * Base title bar that holds the measure config, owns the answer card popup and reacts to the
 * flow's events through an inner viewer. The config is restored from saved state on create, saved
 * again on save, and replaced by the config that the flow's start event carries. Only one card
 * helper exists at a time: showing one dismisses the previous helper, and dismissing drops it so
 * isAnswerCardShowing turns false. Subclasses register the viewer and supply the error handling.
 */
package com.nd.ele.android.measure.problem.view.bar.title;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

/**
 * The title bar of a measure paper: it keeps the paper's config (from the page's arguments, then from the flow's
 * start), shows the quiz position on the answer card button, opens and closes the answer card, and hands the
 * flow's errors to the bar.
 */
public abstract class ExamBaseTitleBarExtra extends ProblemExtra {

    /**
     * Read when the card is built for its module type, so it must be set, from saved state or the
     * start event, before showAnswerCard runs.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Null whenever no card is shown; set only by showAnswerCard and cleared by dismissAnswerCard.
     */
    private ExamCardPpwHelper mExamCardPpwHelper;

    protected abstract void handleCommonError(ProblemErrorEntry errorEntry);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the config saved by onSaveInstanceState under the same key; the start event may
        // later replace it.
        mMeasureProblemConfig = (MeasureProblemConfig) savedInstanceState.getSerializable("MEASURE_PROBLEM_CONFIG");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("MEASURE_PROBLEM_CONFIG", mMeasureProblemConfig);
    }

    @Override
    public void onDestroy() {
        // Closes the popup before the bar is torn down, so the card does not outlive the bar's
        // window.
        dismissAnswerCard();
        super.onDestroy();
    }

    /** The config that the event carries, null when it carries none. */
    protected MeasureProblemConfig getMeasureProblemConfig(IEvent event) {
        // A missing entry or a value of another type both give null, and the caller then keeps its
        // current config.
        Object object = event.getData().getSerializable("MEASURE_PROBLEM_CONFIG");
        return object instanceof MeasureProblemConfig ? (MeasureProblemConfig) object : null;
    }

    protected void updateQuizPosition(TextView textView, int position) {
        // The position is 0-based, so position 0 in a 10-quiz paper formats the string with 1 and
        // 10.
        textView.setText(getString(R.string.hyee_quiz_index, position + 1, getProblemContext().getCurrentQuizCount()));
    }

    protected void showAnswerCard(View anchor) {
        // Closes any earlier card first, so two popups are never left open at once.
        dismissAnswerCard();
        // The helper is rebuilt on each show from the current answer card data, module type and
        // video-exercise flag, so the card reflects answers made since it was last opened.
        mExamCardPpwHelper = new ExamCardPpwHelper(getActivity(), getNotifyListener(), getProblemContext(),
                ExamPaperManager.getAnswerCardInfos(), mMeasureProblemConfig.getMeasureModuleType(),
                ExamCacheManager.getInstance().isVideoExercise());
        mExamCardPpwHelper.show(anchor);
    }

    protected boolean isAnswerCardShowing() {
        // False when no helper exists, so it is safe to call before any card was shown.
        return mExamCardPpwHelper != null && mExamCardPpwHelper.getAnswerCardPopupWindow().isShowing();
    }

    protected void dismissAnswerCard() {
        if (mExamCardPpwHelper != null) {
            mExamCardPpwHelper.getAnswerCardPopupWindow().dismiss();
            // Dropping the helper lets showAnswerCard and isAnswerCardShowing treat the card as
            // gone.
            mExamCardPpwHelper = null;
        }
    }

    /** Takes the config that the flow's start carries, hands errors to handleCommonError, closes the card on a quiz change. */
    protected class BaseTitleBarDramaViewer extends DramaViewer {

        @Override
        protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
            switch (event.getName()) {
                case "problem.core.ON_START":
                    // A start event without a config leaves the restored config in place instead
                    // of clearing it.
                    MeasureProblemConfig config = getMeasureProblemConfig(event);
                    if (config != null) {
                        mMeasureProblemConfig = config;
                    }
                    break;
                case "problem.ON_QUIZ_POSITION_CHANGE":
                    // Any move to another quiz, such as picking one from the card, closes the
                    // card.
                    dismissAnswerCard();
                    break;
                case "problem.core.ON_ERROR":
                    // The entry may be null here; handleCommonError receives it as-is and each
                    // subclass decides what to do with null.
                    handleCommonError((ProblemErrorEntry) event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY"));
                    break;
                default:
                    break;
            }
        }
    }
}
