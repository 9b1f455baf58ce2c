/*
 * Shows how many photos are attached to the user's answer for one quiz item, as a text count
 * rather than the photos themselves.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

import java.util.List;

/**
 * The photos attached to a subjective answer: how many there are.
 */
public class ExamAddPhotoView implements QuizView {

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        Answer answer = problemContext.getUserAnswer(quizPosition, index);
        // The attachments come from the answer through the transform manager; a missing answer or
        // a null list both show a count of 0.
        List<UserAnswerAttachment> photos = answer == null ? null : ExamAnswerTransformManager.getUserAnswerAttachmentList(answer);
        TextView view = new TextView(context);
        view.setText(context.getString(R.string.hyee_answer_photos, photos == null ? 0 : photos.size()));
        return view;
    }
}
