/*
 * Keeps running scores and correct-answer counts for the challenger and the defender and pushes
 * them to the view. start must run first, because it copies the defender's position-keyed marks
 * and the total question count out of the config. A challenger update uses the mark carried by the
 * event. A defender update looks up the defender's stored mark at the same position, so the
 * defender's totals replay the stored answers as the challenger advances.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.util.language.SerialSparseArray;

class PkTitleBarPresenter implements PkTitleBarContract.Presenter {

    public static final String TAG = "PkTitleBarFragment";

    private final PkTitleBarContract.View mView;
    private final PkTitleBarConfig mPkTitleBarConfig;
    /**
     * 挑战者的得分
     */
    private int mChallengeTotalScore;
    /**
     * 挑战者答对的题
     */
    private int mChallengePassQuestionCount;
    /**
     * 防守者的得分
     */
    private int mDefenderTotalScore;
    /**
     * 防守者答对的题
     */
    private int mDefenderPassQuestionCount;
    /**
     * 正挑战的得分
     */
    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;
    /**
     * 答题总量
     */
    private int mQuestionTotalCount;

    public PkTitleBarPresenter(PkTitleBarContract.View view, PkTitleBarConfig pkTitleBarConfig) {
        mView = view;
        mPkTitleBarConfig = pkTitleBarConfig;
    }

    @Override
    public void start() {
        mDefenderQuestionMarkInfos = mPkTitleBarConfig.getDefenderQuestionMarkInfos();
        mQuestionTotalCount = mPkTitleBarConfig.getQuestionTotalCount();
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void updateChallengeScoreAndPassRate(QuestionMarkInfo questionMarkInfo) {
        ExpLog.d("PkTitleBarFragment#updateChallengeScoreAndPassRate()", questionMarkInfo
                .toString());
        mChallengeTotalScore += questionMarkInfo.getScore();
        // The whole running total is sent every time, not the increment, so the view simply
        // replaces its label.
        mView.setChallengeScore(mChallengeTotalScore);
        // 状态 2 表示答对
        if (questionMarkInfo.getStatus() == 2) {
            mChallengePassQuestionCount += 1;
            // Clamped so the bar cannot pass 100 when more correct marks arrive than there are
            // questions.
            if (mChallengePassQuestionCount > mQuestionTotalCount) {
                ExpLog.e(TAG, "mChallengePassQuestionCount > mQuestionTotalCount is error");
                mChallengePassQuestionCount = mQuestionTotalCount;
            }
            // Example: 3 correct of 10 gives 3 / 10f * 100 = 30. The float cast avoids integer
            // division, which would yield 0 until every question was correct.
            int challengeProgress = (int) (mChallengePassQuestionCount / (float)
                    mQuestionTotalCount * 100);
            mView.setChallengeProgress(challengeProgress);
        }
    }

    @Override
    public void updateDefenderScoreAndPassRate(int quizPosition) {
        // Positions at or past the total are ignored. A position with no stored mark is skipped
        // too, so that question adds nothing to the defender.
        if (quizPosition >= mQuestionTotalCount) {
            ExpLog.e("PkTitleBarFragment#updateDefenderScoreAndPassRate()", "quizPosition is invalid");
            return;
        }
        if (mDefenderQuestionMarkInfos == null) {
            ExpLog.e("PkTitleBarFragment#updateDefenderScoreAndPassRate()", "defenderQuestionMarkInfos is null");
            return;
        }
        QuestionMarkInfo defenderQuestionMarkInfo = mDefenderQuestionMarkInfos.get(quizPosition);
        if (defenderQuestionMarkInfo == null) {
            ExpLog.d("PkTitleBarFragment#updateDefenderScoreAndPassRate()", "defenderQuestionMarkInfo is null");
            return;
        }
        ExpLog.d("PkTitleBarFragment#updateDefenderScoreAndPassRate()", defenderQuestionMarkInfo.toString());
        mDefenderTotalScore += defenderQuestionMarkInfo.getScore();
        mView.setDefenderScore(mDefenderTotalScore);
        if (defenderQuestionMarkInfo.getStatus() == 2) {
            mDefenderPassQuestionCount += 1;
            // The defender bar is inverted and shows the remaining share. Example: 4 correct of 10
            // gives 100 - 40 = 60.
            int defenderProgress = 100 - (int) (mDefenderPassQuestionCount / (float)
                    mQuestionTotalCount * 100);
            mView.setDefenderProgress(defenderProgress);
        }
    }
}
