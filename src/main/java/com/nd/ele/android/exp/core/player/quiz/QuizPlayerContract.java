/*
 * Quiz player view and presenter. The view loads a player for a QuizPlayerType, shows loading,
 * submit progress, toasts, an undo dialog, the response result and errors, and exposes its
 * Context. The presenter handles submit clicks and answers whether the quiz is the last, done, and
 * of a supported type.
 */
package com.nd.ele.android.exp.core.player.quiz;

import android.content.Context;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface QuizPlayerContract {

    interface View extends BaseView<Presenter> {
        void setSubmitAnswerLoadingIndicator(boolean submitting);
        void setLoadingIndicator(boolean show);
        void loadQuizPlayer(QuizPlayerType quizPlayerType);
        void showToast(String message);
        void showUndoDialog();
        void showResponseResult();
        Context getContext();
        void showErrorIndicator(String message);
    }

    interface Presenter extends BasePresenter {
        boolean isLastQuiz();
        void handleSubmitClick();
        boolean isDone();
        boolean isSupportQuizType();
    }
}
