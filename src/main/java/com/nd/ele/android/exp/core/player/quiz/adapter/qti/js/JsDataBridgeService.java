/*
 * Serves quiz data to the quiz page in a WebView during a normal attempt, through
 * JavascriptInterface methods. Each getter reads from the ProblemContext and ExpCoreConfig passed
 * to the constructor. Per-position lookups return null when the position is outside zero to the
 * current quiz count minus one, or when no quiz or answer is stored there. This bridge reports
 * that composite quizzes are shown separately.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpExplainManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class JsDataBridgeService implements JsDataBridgeApi {

    public static final String TAG = "JsDataBridgeService";

    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    public JsDataBridgeService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        ExpLog.d(TAG, "JsDataBridgeService create");
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取章节答案与解析json,题/章节答案json,章节解析json
     */
    @Override
    @JavascriptInterface
    public String getExplainJson(int position) {
        return ExpExplainManager.getExplainJson(mProblemContext, position);
    }

    /**
     * 获取题型
     */
    @Override
    @JavascriptInterface
    public String getQtiType() {
        // The problem type number is converted to its decimal text for the script.
        return String.valueOf(mProblemContext.getProblemType());
    }

    /**
     * 获取指定位置的题
     */
    @Override
    @JavascriptInterface
    public String getQuizJson(int position) {
        String quizJson = null;
        // The bounds check keeps getQuiz away from invalid positions; for a count of 3, position 3
        // yields null.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            Quiz quiz = mProblemContext.getQuiz(position);
            if (quiz != null) {
                quizJson = quiz.getContent();
            }
        }
        return quizJson;
    }

    @Override
    @JavascriptInterface
    public String getQuizPositionIndicator(int position) {
        if (mExpCoreConfig.isHidePositionIndicator()) {
            return null;
        }

        // Addition happens before concatenation, so index 0 of 4 gives "1/4". Returning null lets
        // the page hide the indicator when the config asks for that.
        return mProblemContext.getQuizIndexByPosition(position) + 1 + "/" + mProblemContext.getQuizTotalCount();
    }

    /**
     * 获取资源存放路径
     */
    @Override
    @JavascriptInterface
    public String getRefPath() {
        return ExpCacheManager.getInstance().getRefPath();
    }

    @Override
    @JavascriptInterface
    public boolean showCompositeSeparate() {
        // Constant true for this bridge, where the preview bridge answers false.
        return true;
    }

    /**
     * 获取考试题目选择的答案
     */
    @Override
    @JavascriptInterface
    public String getUserAnswerJson(int position) {
        String userAnswerJson = null;
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            Answer currentAnswer = mProblemContext.getUserAnswer(position);
            if (currentAnswer != null) {
                // The answer's string content is passed back as-is, for the page to restore the
                // earlier selection.
                userAnswerJson = currentAnswer.getContentStr();
            }
        }
        return userAnswerJson;
    }
}
