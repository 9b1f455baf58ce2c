/*
 * Hands the "uid" to the base class's removeMember, which lowers the online count only if that uid
 * was cached as a member. A missing "uid" throws a JSONException, which the base class logs.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another member left a chat room the user is in.
 */
public class ChatRoomMemberLogoutNotifyProcessor extends BaseChatRoomNotifyProcessor {
    public ChatRoomMemberLogoutNotifyProcessor(Context context, int notifyId) {
        super(context, notifyId);
    }

    @Override
    void process(JSONObject json, String roomId) throws JSONException {
        removeMember(roomId, json.getString("uid"));
    }
}
