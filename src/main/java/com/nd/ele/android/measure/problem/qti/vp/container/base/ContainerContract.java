/*
 * Defines the two sides of a paper's container screen. The View shows quiz pages, errors, dialogs
 * and a timer when told to. The Presenter receives page changes, mark clicks, conflict choices and
 * lifecycle calls, and drives the View in response.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The paper's container page and its presenter, which runs the paper's flow.
 */
public interface ContainerContract {

    interface View {
        void setProblemContext(ProblemContext problemContext);

        void updateMeasureProblemConfig(MeasureProblemConfig measureProblemConfig);

        void showQuizBody(int quizCount, int position);

        void showErrorIndicator(String message);

        void showDisableDialog();

        void showAnswerConflictDialog();

        void showAutoSubmitDialog();

        void setTimerValue(long seconds, String value);

        void setTimerVisible(boolean visible);
    }

    interface Presenter {
        /**
         * start begins the flow, and unSubscribe cancels its work; the base container page calls
         * unSubscribe when it detaches.
         */
        void start();

        void unSubscribe();

        int getCurrentPosition();

        void onQuizPositionChange(int position);

        void postEvent(String eventName, int position);

        void onSaveInstanceState(Bundle outState);

        void handleMarkClick(boolean isMark);

        void onHandleAnswerConflict(boolean useRemoteAnswer);

        void onResume();

        void onDetach();
    }
}
