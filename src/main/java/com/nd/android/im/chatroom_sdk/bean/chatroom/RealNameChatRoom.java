package com.nd.android.im.chatroom_sdk.bean.chatroom;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * A real-name chat room: its members are known by their user ids.
 */
public class RealNameChatRoom extends AbstractChatRoom {
    public RealNameChatRoom() {
        super(ChatRoomType.REAL_NAME);
    }
}
