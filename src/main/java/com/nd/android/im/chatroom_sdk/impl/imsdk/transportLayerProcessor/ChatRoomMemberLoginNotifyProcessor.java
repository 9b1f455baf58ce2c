/*
 * Builds a member from the notification's "uid", "name" and "role" and stores it in the room's
 * member cache. The room's online count rises only when that uid was not already a member, so a
 * repeated notification refreshes name and role without counting twice.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.base.DataCache;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another member entered a chat room the user is in: the member is kept and the online count
 * rises (once per member).
 */
public class ChatRoomMemberLoginNotifyProcessor extends BaseChatRoomNotifyProcessor {
    public ChatRoomMemberLoginNotifyProcessor(Context context, int notifyId) {
        super(context, notifyId);
    }

    @Override
    void process(JSONObject json, String roomId) throws JSONException {
        AbstractChatRoom room = cache().get(roomId);
        // Notifications for rooms not in the cache are ignored, so no member cache is created for
        // them.
        if (room == null) {
            return;
        }
        ChatRoomUser user = new ChatRoomUser();
        user.setId(json.getString("uid"));
        // optString and optInt give "" and 0 when the field is absent. Only "uid" is required;
        // without it getString throws a JSONException, which the base class logs.
        user.setName(json.optString("name"));
        user.setRole(json.optInt("role"));
        DataCache<String, ChatRoomMember> members = cache().getMemberCacheManager().getCache(roomId);
        // This check must come before addCache, which makes the uid present. Two notifications for
        // the same uid raise a count of 5 to 6 only once.
        if (members.get(user.getId()) == null) {
            room.setOnlineCount(room.getOnlineCount() + 1);
        }
        members.addCache(new ChatRoomMember(user, ChatRoomMemberRole.getRole(user.getRole())));
    }
}
