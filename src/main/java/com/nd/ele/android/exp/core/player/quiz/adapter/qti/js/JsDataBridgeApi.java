package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;


public interface JsDataBridgeApi {
}
