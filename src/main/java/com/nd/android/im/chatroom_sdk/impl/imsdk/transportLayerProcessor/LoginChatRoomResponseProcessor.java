/*
 * Merges the server's answer into the real-name cache. It reuses the cached room or makes a new
 * RealNameChatRoom, then sets the conversation id, online count, role and LOGIN status, and
 * finally stores the room under its id. From then on the conversation getter and the message
 * receiver can find the room by conversation id.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.bean.chatroom.RealNameChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the user's entering a chat room: the room is kept with its conversation, online
 * count and the user's role.
 */
public class LoginChatRoomResponseProcessor extends BaseChatRoomNotifyProcessor {
    public LoginChatRoomResponseProcessor(Context context, int notifyId) {
        super(context, notifyId);
    }

    @Override
    void process(JSONObject json, String roomId) throws JSONException {
        AbstractChatRoom room = cache().get(roomId);
        if (room == null) {
            room = new RealNameChatRoom();
            room.setRoomId(roomId);
        }
        // "conv_id" is required; if it is missing, this throws before a new room is stored.
        room.setConversationId(json.getString("conv_id"));
        // A missing "online_count" keeps the current count: 12 stays 12, and a new room keeps its
        // constructor's value.
        room.setOnlineCount(json.optInt("online_count", room.getOnlineCount()));
        room.setRole(ChatRoomMemberRole.getRole(json.optInt("role")));
        room.setStatus(ChatRoomStatus.LOGIN);
        // Stored only after every field is set; for a room already cached this puts the same
        // object back under its id.
        cache().addCache(room);
    }
}
