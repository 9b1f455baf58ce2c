/*
 * Assembles the full view of one sub-quiz, chosen by quizPosition and index, as a vertical
 * LinearLayout. onCreateView stacks, in order, an optional leading divider, the stem, a divider,
 * the input, the answer, the add-photo view and the explanation. Each part is built by a factory
 * method that creates a fresh QuizView and calls its onCreateView. Whether the quiz at
 * quizPosition is response type decides which parts appear: response type hides the answer and the
 * explanation, and for brief quizzes also the stem. The answer view also depends on the measure
 * type held by ExamCacheManager.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExamQuizObjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExamQuizSubjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExerciseQuizSubjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizSpreadContentView;
import com.nd.ele.android.measure.problem.view.quiz.input.ExamBlankQuizInputView;
import com.nd.ele.android.measure.problem.view.quiz.input.ExamBriefQuizInputView;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizExplainView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.quiz.input.ChoiceQuizInputView;

public class ExamQuizItemView implements QuizView {

    /**
     * Handed to every stem view built here; it stays null when the no-argument constructor is
     * used.
     */
    private MediaViewLoadListener mMediaViewLoadListener;

    public ExamQuizItemView() {
        //default constructor
    }

    public ExamQuizItemView(MediaViewLoadListener mediaViewLoadListener){
        this.mMediaViewLoadListener = mediaViewLoadListener;
    }

    /**
     * Uses the listener argument, not the field; onCreateView passes the field in.
     */
    public View getQuizContentView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index, MediaViewLoadListener l) {
        QuizView quizView = new ExamQuizSpreadContentView(l);
        return quizView.onCreateView(context, problemContext, dataConfig, quizPosition, index);
    }

    public View getQuizExplainView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        QuizView quizView = new QuizExplainView();
        return quizView.onCreateView(context, problemContext, dataConfig, quizPosition, index);
    }

    public View getQuizDividerView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        QuizView quizView = new ExamQuizDividerView();
        return quizView.onCreateView(context, problemContext, dataConfig, quizPosition, index);
    }

    /**
     * Choice-style keys always get a ChoiceQuizInputView, while blank and brief get an input only
     * when the quiz at quizPosition is response type. Group and unknown keys, or a missing quiz,
     * type or key, yield null, which onCreateView skips.
     */
    public View getQuizInputView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        QuizView quizView = null;
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        if (quiz == null) {
            return null;
        }

        QuizType quizType = quiz.getQuizType();
        if (quizType == null) {
            return null;
        }

        QuizTypeKey quizTypeKey = quizType.getTypeKey();
        if (quizTypeKey == null) {
            return null;
        }

        switch (quizTypeKey) {
            case SINGLE:
            case JUDGE:
            case MULTI:
            case INDETERMINATE:
                quizView = new ChoiceQuizInputView();
                break;
            case BLANK:
                if (problemContext.isResponseType(quizPosition)) {
                    quizView = new ExamBlankQuizInputView();
                }
                break;
            case BRIEF:
                if (problemContext.isResponseType(quizPosition)) {
                    quizView = new ExamBriefQuizInputView();
                }
                break;
            case GROUP:
                break;
            default:
                break;
        }

        if (quizView == null) {
            return null;
        }
        return quizView.onCreateView(context, problemContext, dataConfig, quizPosition, index);
    }

    public View getQuizAnswerView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        QuizView quizView = null;
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        if (quiz == null) {
            return null;
        }

        QuizType quizType = quiz.getQuizType();
        if (quizType == null) {
            return null;
        }

        QuizTypeKey quizTypeKey = quizType.getTypeKey();
        if (quizTypeKey == null) {
            return null;
        }

        switch (quizTypeKey) {
            case SINGLE:
            case JUDGE:
            case MULTI:
            case INDETERMINATE:
                // Choice quizzes get no answer view under the EXAM_CUSTOM measure type.
                if (ExamCacheManager.getInstance().getMeasureType() != MeasureModuleType.EXAM_CUSTOM) {
                    quizView = new ExamQuizObjectAnswerView();
                }
                break;
            case BLANK:
            case BRIEF:
                // Blank and brief share one branch: exercise measure types get the exercise answer
                // view and all others the exam one, while group falls to the default case and
                // returns null.
                if (MeasureModuleType.isExercise(ExamCacheManager.getInstance().getMeasureType())) {
                    quizView = new ExerciseQuizSubjectAnswerView();
                } else {
                    quizView = new ExamQuizSubjectAnswerView();
                }
                break;
            default:
                break;
        }

        if (quizView == null) {
            return null;
        }
        return quizView.onCreateView(context, problemContext, dataConfig, quizPosition, index);
    }

    public View getAddPhotoView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        if (quiz == null) {
            return null;
        }
        //不含主观题时不显示
        if(!ExamQuizViewHelper.isContainSubjectInSub(quiz)){
            return null;
        }
        // Even when a subjective sub-quiz is present, the view is suppressed if ExamCacheManager
        // forbids upload.
        if (ExamCacheManager.getInstance().isForbidUpload()) {
            return null;
        }
        return new ExamAddPhotoView().onCreateView(context, problemContext, dataConfig, quizPosition, index);
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        LinearLayout layout = null;

        // Two lookups: the quiz at the position as a whole, used for the group and response-brief
        // checks, and the sub-quiz at index, used for the per-item divider rule.
        Quiz multiQuiz = problemContext.getQuiz(quizPosition);
        Quiz singleQuiz = problemContext.getQuiz(quizPosition, index);
        if (multiQuiz == null || singleQuiz == null) {
            return null;
        }

        QuizTypeKey multiQuizTypeKey = multiQuiz.getQuizType().getTypeKey();
        QuizTypeKey singQuizTypeKey = singleQuiz.getQuizType().getTypeKey();

        layout = new LinearLayout(context, null);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // In a group, every item after the first starts with a divider that separates it from the
        // previous item.
        if (multiQuiz.isGroup() && index > 0) {
            View divider = getQuizDividerView(context, problemContext, dataConfig, quizPosition, index);
            if (divider != null) {
                layout.addView(divider);
            }
        }

        // 响应型简答题不显示题干
        if (!(problemContext.isResponseType(quizPosition) && multiQuizTypeKey == QuizTypeKey.BRIEF)) {
            View quizContentView = getQuizContentView(context, problemContext, dataConfig, quizPosition, index, mMediaViewLoadListener);
            if (quizContentView != null) {
                layout.addView(quizContentView);
            }
        }

        // The divider is built in every case but added only under the rules below; e.g. a
        // non-group single-choice quiz gets it, a non-group response-type brief quiz does not, and
        // inside a group only response-type blank or brief items get it.
        View divider = getQuizDividerView(context, problemContext, dataConfig, quizPosition, index);
        // 大题: 响应型填空/简答才显示 divider
        if (multiQuiz.isGroup()) {
            if (problemContext.isResponseType(quizPosition) && (singQuizTypeKey == QuizTypeKey.BLANK || singQuizTypeKey == QuizTypeKey.BRIEF)) {
                layout.addView(divider);
            }
        } else {
            // 响应型简答单题不显示 divider
            if (!(problemContext.isResponseType(quizPosition) && singQuizTypeKey == QuizTypeKey.BRIEF)) {
                layout.addView(divider);
            }
        }

        // A null input, such as for a group key or a non-response blank quiz, adds nothing to the
        // layout.
        View quizInputView = getQuizInputView(context, problemContext, dataConfig, quizPosition, index);
        if (quizInputView != null) {
            layout.addView(quizInputView);
        }

        // 响应型不显示答案
        if (!problemContext.isResponseType(quizPosition)) {
            View answerView = getQuizAnswerView(context, problemContext, dataConfig, quizPosition, index);
            if (answerView != null) {
                layout.addView(answerView);
            }
        }

        // The add-photo view is not gated on response type, unlike the answer and explanation
        // views around it.
        View addPhotoView = getAddPhotoView(context, problemContext, dataConfig, quizPosition, index);
        if (addPhotoView != null) {
            layout.addView(addPhotoView);
        }

        // 响应型不显示详解
        if (!problemContext.isResponseType(quizPosition)) {
            View quizExplainView = getQuizExplainView(context, problemContext, dataConfig, quizPosition, index);
            if (quizExplainView != null) {
                layout.addView(quizExplainView);
            }
        }
        // Trace for a non-response, non-group single-choice quiz: stem, divider, choice input,
        // object answer unless EXAM_CUSTOM, add-photo only if the helper check and the upload
        // setting allow it, then the explanation.
        return layout;
    }
}
