/*
 * Supplies a quiz page running in a WebView with preview-mode data through JavascriptInterface
 * methods. Each getter reads from the ProblemContext given at construction, and the position
 * indicator also reads the ExpCoreConfig. The per-position getters return null when the position
 * is outside zero to the current quiz count minus one, or when nothing is stored there, so the
 * script must accept null. Composite quizzes are reported as not shown separately.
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

public class JsDataBridgePreviewService implements JsDataBridgeApi {

    public static final String TAG = "JsDataBridgePreviewService";

    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    public JsDataBridgePreviewService(ProblemContext problemContext, ExpCoreConfig previewConfig) {
        ExpLog.d(TAG, "JsDataBridgePreviewService create");
        mProblemContext = problemContext;
        mExpCoreConfig = previewConfig;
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
        // The numeric problem type is sent as text, so type 1 reaches the script as "1".
        return String.valueOf(mProblemContext.getProblemType());
    }

    /**
     * 获取指定位置的题
     */
    @Override
    @JavascriptInterface
    public String getQuizJson(int position) {
        String quizJson = null;
        // Positions outside the range never reach getQuiz; with 5 quizzes, position 5 or -1
        // returns null.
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

        // Integer addition runs before the string joins, so a zero-based index of 2 out of 10
        // gives "3/10". The position is not range-checked here.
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
        // Preview answers this with a constant false.
        return false;
    }

    /**
     * 获取预览题目选择的答案
     */
    @Override
    @JavascriptInterface
    public String getUserAnswerJson(int position) {
        String userAnswerJson = null;
        // The same range check as getQuizJson applies, so a position with no stored answer and a
        // position out of range both give null.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            Answer currentAnswer = mProblemContext.getUserAnswer(position);
            if (currentAnswer != null) {
                userAnswerJson = currentAnswer.getContentStr();
            }
        }
        return userAnswerJson;
    }
}
