package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

/**
 * What the QTI page's scripts call on the player, under the name JsDataBridgeApi.
 */
public interface JsDataBridgeApi {

    String getExplainJson(int position);

    String getQtiType();

    String getQuizJson(int position);

    String getQuizPositionIndicator(int position);

    String getRefPath();

    boolean showCompositeSeparate();

    String getUserAnswerJson(int position);
}
