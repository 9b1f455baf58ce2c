/*
 * Contract for a chat-intimacy plugin: init with a Context, then query or update per target id.
 */
package com.nd.android.sdp.im_plugin_sdk.chatIntimacy;

import android.content.Context;
import android.support.v4.util.Pair;

import rx.Observable;

public interface IChatIntimacyFunction {
    void init(Context ctx);

    Observable<Pair<String, Boolean>> getChatLevelIcon(String targetId);

    void setBonusPlayed(String targetId);

    String getChatIntimacySetting();
}
