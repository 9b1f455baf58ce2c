/*
 * Handles callbacks from the quiz page during an attempt. When a quiz finishes loading, two flags
 * are stored on the Quiz and a load-finished event is posted. When an answer changes for a
 * response-type quiz, the JSON is saved into the context's answer for that position, and then a
 * next-quiz or auto-submit event may be posted. The answer is saved before any switching event, so
 * listeners see the new answer.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerResponseManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Map;

/**
 * Js反馈结果服务类
 */
public class JsNotifyService implements JsNotifyApi {

    public static final String TAG = "JsNotifyService";

    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;

    public JsNotifyService(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        ExpLog.d(TAG, "JsNotifyService create");
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parses the JSON into a map for the result update and stores the raw text as the content. If
     * parsing throws IOException, the map stays null and the raw JSON is still saved.
     */
    private void updateUserAnswer(String userAnswerJson, int position) {
        if (userAnswerJson != null) {

            Map<String, Object> contentMap = null;
            try {
                contentMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The null check covers the case where the context returns no answer; in that case
            // nothing is changed.
            Answer currentAnswer = mProblemContext.getUserAnswerIfNullCreate(position);
            if (currentAnswer != null) {
                // The result is computed from the parsed map before the content is replaced, then
                // the answer is marked changed and written back at the same position.
                ExpAnswerResponseManager.updateUserAnswerResult(mProblemContext, currentAnswer, contentMap, position);
                currentAnswer.setContent(userAnswerJson);
                currentAnswer.updateDataChange();
                mProblemContext.updateAnswerByIndex(position, currentAnswer);
            }
        }
    }

    /**
     * 加载完成,报错1不支持的题型
     */
    @Override
    @JavascriptInterface
    public void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage) {
        ExpLog.d(TAG + "#onLoadQuizFinish()", "position=" + position + "; isSupportQuizType=" + isSupportQuizType);

        // With no quiz at this position, no flags are stored and no event is posted.
        Quiz quiz = mProblemContext.getQuiz(position);
        if (quiz == null) {
            return;
        }

        //设置该题是否支持该题型
        quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);

        //设置该题作答后是否自动切换下一题
        quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);

        // The flags are set before the event is posted, so listeners can read them from the quiz.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", position);
    }

    /**
     * 答案改变
     */
    @Override
    @JavascriptInterface
    public void onUserAnswerChange(int position, String userAnswerJson, boolean autoSwitch) {
        ExpLog.d(TAG + "#onUserAnswerChange()", "position=" + position + "; userAnswerJson=" + userAnswerJson);
        // Quizzes that are not response type at this position ignore answer changes entirely.
        if (!mProblemContext.isResponseType(position)) {
            return;
        }

        ExpLog.d(TAG + "#onUserAnswerChange()", "need update user answer position=" + position);

        // A null or empty JSON, or a position outside the current quiz count, is dropped without
        // error or event.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount() && !TextUtils.isEmpty(userAnswerJson)) {
            updateUserAnswer(userAnswerJson, position);

            if (autoSwitch) {
                // Problem type 1 posts a next-quiz event. Types 3 and 4 post auto-submit only when
                // the submit button config is EXCEPT_SINGLE_CHOICE. Any other type does nothing.
                switch (mProblemContext.getProblemType()) {
                    case 1:
                        //切换到下一题
                        EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", position);
                        break;
                    case 3:
                    case 4:
                        //按交卷按钮配置决定是否发送自动交卷事件
                        if (mExpCoreConfig.getShowSubmitAnswerBtn() == ExpCoreConfig.SubmitAnswerBtnType.EXCEPT_SINGLE_CHOICE) {
                            EventBus.postEvent("ele.exp.core.AUTO_SUBMIT_ANSWER", position);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
