/*
 * Declares the two sides of exam submission: a View that can block the back key, handle a repeated
 * submit, show or hide a loading indicator with a text resource, and report success with the
 * user's exam or an error message; and a Presenter that starts, unsubscribes and submits answers
 * and paper, flagged as automatic or manual.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.hy.android.ele.exam.data.model.UserExam;

/**
 * The submit dialogs and their presenter, which submits the answers and the exam.
 */
public interface SubmitContract {

    interface View {
        void disableBack(boolean disableBack);

        void handleRepeatSubmit();

        boolean isViewAdd();

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int resId);

        void onSubmitSuccess(UserExam userExam);

        void onSubmitError(String message);
    }

    interface Presenter {
        void start();

        void unSubscribe();

        void submitAnswerAndPaper(boolean isAutoSubmit);
    }
}
