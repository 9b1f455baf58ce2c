package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/**
 * What the QTI page's scripts call on the player, under the name JsNotifyApi.
 */
public interface JsNotifyApi {

    void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage);

    void onUserAnswerChange(int position, String userAnswerJson, boolean autoSwitch);
}
