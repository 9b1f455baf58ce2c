package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;

import org.json.JSONObject;

/**
 * The answer to the user's leaving a chat room: the room and its members are dropped.
 */
public class LogoutChatRoomResponseProcessor extends BaseChatRoomNotifyProcessor {
    public LogoutChatRoomResponseProcessor(Context context, int notifyId) {
        super(context, notifyId);
    }

    @Override
    void process(JSONObject json, String roomId) {
        AbstractChatRoom room = cache().remove(roomId);
        if (room != null) {
            room.setStatus(ChatRoomStatus.LOGOUT);
            cache().getMemberCacheManager().remove(roomId);
        }
    }
}
