/*
 * Static helpers that report Paper Player outcomes on the shared EventBus: submit success, load
 * success or error, last-quiz dragging, position changes and question marks. Each method posts one
 * fixed key, and all but postLastQuizDragging pass their argument through as the event payload.
 * Subscribers match on the exact key string, so success and error loads must be told apart by
 * their separate keys.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;

/**
 * Paper Player 事件通知类
 */
public class ExpPlayerEventProvider {

    /**
     * 提交成功事件
     */
    public static void postSubmitSuccess(UserPaperAnswer paperAnswer) {
        EventBus.postEvent("ele.exp.core.ON_SUBMIT_SUCCESS", paperAnswer);
    }

    public static void postPaperPlayerLoadSuccess(StartAnswerInfo info) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", info);
    }

    public static void postPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", errorEntry);
    }

    /**
     * Sends only the key, with no payload, unlike every other method in this class.
     */
    public static void postLastQuizDragging() {
        EventBus.postEvent("ele.exp.core.ON_LAST_QUIZ_DRAGGING");
    }

    /**
     * Reports a position that has already changed, under a key separate from the
     * CHANGE_QUIZ_POSITION command posted by ExpExtraEventProvider.
     */
    public static void postCurrentPositionChange(int currentPosition) {
        EventBus.postEvent("ele.exp.core.ON_CURRENT_POSITION_CHANGE", currentPosition);
    }


    public static void postQuestionMark(QuestionMarkInfo info) {
        EventBus.postEvent("ele.exp.core.ON_QUESTION_MARK", info);
    }

}
