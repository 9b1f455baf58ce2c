/*
 * Interface with getters only, exposing a chat room's ids, online count, owner, role, details,
 * status and type through the SDK's bean and enum types.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * A chat room as the SDK hands it out.
 */
public interface IChatRoom {
    String getRoomId();

    String getConversationId();

    int getOnlineCount();

    IChatRoomMember getOwner();

    ChatRoomMemberRole getRole();

    ChatRoomInfo getRoomInfo();

    /**
     * The status is one of LOGOUT, LOGIN or KICKED.
     */
    ChatRoomStatus getStatus();

    ChatRoomType getType();
}
