package com.nd.android.im.chatroom_sdk.sdk.interfaces.data;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;

/**
 * A member of a chat room.
 */
public interface IChatRoomMember {
    String getId();

    String getName();

    ChatRoomMemberRole getRole();
}
