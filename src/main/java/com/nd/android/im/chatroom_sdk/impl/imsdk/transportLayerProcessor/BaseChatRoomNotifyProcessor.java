package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;

/**
 * Base of the chat room notifications: the content is a JSON object naming the room
 * ("room_id"); content that is not, or a room the user is not in, changes nothing.
 */
abstract class BaseChatRoomNotifyProcessor extends BaseNotificationProcessor {
    private static final String TAG = "ChatRoomNotify";

    BaseChatRoomNotifyProcessor(Context context, int notifyId) {
        super(context, notifyId);
    }

    static BaseCache cache() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME).getCache();
    }

    @Override
    public final void processNotification(String content) {
        try {
            JSONObject json = new JSONObject(content);
            process(json, json.getString("room_id"));
        } catch (JSONException e) {
            Log.w(TAG, "notification " + getNotifyId() + " not understood: " + e.getMessage());
        }
    }

    abstract void process(JSONObject json, String roomId) throws JSONException;

    /** Drops the member from the room's members; the room's online count falls when it was there. */
    static void removeMember(String roomId, String uid) {
        AbstractChatRoom room = cache().get(roomId);
        if (room != null && cache().getMemberCacheManager().getCache(roomId).remove(uid) != null) {
            room.setOnlineCount(Math.max(0, room.getOnlineCount() - 1));
        }
    }
}
