/*
 * Builds one rich-text view for a quiz: its type name, its content and its standard score, joined
 * and rendered as HTML.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.measure.problem.view.helper.QuizViewHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.widget.PbmRichTextView;

/**
 * A quiz's text shown whole in its item: its type, its text and its score.
 */
public class ExamQuizSpreadContentView implements QuizView {

    private final MediaViewLoadListener mMediaViewLoadListener;

    public ExamQuizSpreadContentView(MediaViewLoadListener mediaViewLoadListener) {
        mMediaViewLoadListener = mediaViewLoadListener;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        if (quiz == null) {
            // A missing quiz gives no view.
            return null;
        }
        String typeName = QuizViewHelper.getQuizTypeName(context, quiz.getQuizType());
        String score = QuizViewHelper.getQuizStandardScore(context, quiz);
        PbmRichTextView content = new PbmRichTextView(context);
        // Null parts become empty strings, and only the type name gets a trailing space: a type
        // name "Single choice", content "<p>Q</p>" and score "(5)" give "Single choice
        // <p>Q</p>(5)".
        content.setHtmlFromString((typeName == null ? "" : typeName + " ") + (quiz.getContent() == null ? "" : quiz.getContent())
                + (score == null ? "" : score));
        return content;
    }
}
