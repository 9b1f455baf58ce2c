/*
 * MVP contract for the PK title bar, which shows a score and a progress value for both the
 * challenger and the defender.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkTitleBarContract {

    interface View extends BaseView<Presenter> {
        void setChallengeScore(float score);
        void setChallengeProgress(int progress);
        void setDefenderScore(float score);
        void setDefenderProgress(int progress);
    }

    interface Presenter extends BasePresenter {
        void updateChallengeScoreAndPassRate(QuestionMarkInfo questionMarkInfo);
        /**
         * The defender side is updated from a quiz position, while the challenger side takes a
         * QuestionMarkInfo.
         */
        void updateDefenderScoreAndPassRate(int quizPosition);
    }
}
