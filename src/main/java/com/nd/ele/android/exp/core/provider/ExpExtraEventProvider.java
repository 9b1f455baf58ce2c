/*
 * Static helpers that broadcast exam-player commands on the shared EventBus, each under its own
 * fixed string key; two of them carry a payload, a quiz position or a subject id. Subscribers must
 * register for the identical key string, so renaming a key here cuts them off without any error.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * <pre>
 * 事件通知
 * </pre>
 */
public class ExpExtraEventProvider {

    /**
     * 重新加载paper player
     */
    public static void postResetPaperPlayer() {
        EventBus.postEvent("ele.exp.core.ON_RESET_PAPER_PLAYER");
    }

    /**
     * 切换题目
     */
    public static void postChangePosition(int position) {
        EventBus.postEvent("ele.exp.core.CHANGE_QUIZ_POSITION", position);
    }

    /**
     * 手动提交
     */
    public static void postManualSubmit() {
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
    }

    /**
     * Posts a key distinct from ON_MANUAL_SUBMIT_PAPER, so subscribers of the manual submit event
     * are not triggered by this one.
     */
    public static void postNoConfirmSubmit() {
        EventBus.postEvent("ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER");
    }

    /**
     * 自动提交
     */
    public static void postAutoSubmit() {
        EventBus.postEvent("ele.exp.core.ON_AUTO_SUBMIT_PAPER");
    }

    /**
     * 返回按钮被点击，非提交。
     */
    public static void postExit() {
        EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
    }

    /**
     * 第一道错题
     */
    public static void postFirstErrorQuestion(String subjectId) {
        // The subject id is passed through unchanged, including null.
        EventBus.postEvent("ele.exp.core.ON_FIRST_ERROR_QUESTION", subjectId);
    }
}
