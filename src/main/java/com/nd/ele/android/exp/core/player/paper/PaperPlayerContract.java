/*
 * Paper player view and presenter. The view receives a ProblemContext and shows the quiz player
 * for a quiz count and a start position. The presenter tracks the current quiz position, saves its
 * state into a Bundle, posts named events with or without a position, and is told when it is
 * destroyed.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PaperPlayerContract {

    interface View extends BaseView<Presenter> {
        void setProblemContext(ProblemContext problemContext);
        void showQuizPlayer(int quizCount, int position);
    }

    interface Presenter extends BasePresenter {
        void onQuizPositionChange(int position);
        int getCurrentPosition();
        void onSaveInstanceState(Bundle outState);
        void postEvent(String action, int position);
        void postEvent(String action);
        void onDestroy();
    }
}
