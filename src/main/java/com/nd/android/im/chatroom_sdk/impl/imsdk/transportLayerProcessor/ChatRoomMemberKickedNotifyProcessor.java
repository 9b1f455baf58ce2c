package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * A member was put out of a chat room: another member is dropped; when it is the user, the room
 * is left, marked kicked.
 */
public class ChatRoomMemberKickedNotifyProcessor extends BaseChatRoomNotifyProcessor {
    public ChatRoomMemberKickedNotifyProcessor(Context context, int notifyId) {
        super(context, notifyId);
    }

    @Override
    void process(JSONObject json, String roomId) throws JSONException {
        String uid = json.getString("uid");
        if (uid.equals(IMSDKGlobalVariable.getCurrentUri())) {
            AbstractChatRoom room = cache().remove(roomId);
            if (room != null) {
                room.setStatus(ChatRoomStatus.KICKED);
                cache().getMemberCacheManager().remove(roomId);
            }
        } else {
            removeMember(roomId, uid);
        }
    }
}
