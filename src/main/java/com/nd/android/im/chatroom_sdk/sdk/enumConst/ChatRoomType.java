package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * Kinds of chat room.
 */
public enum ChatRoomType {
    REAL_NAME
}
