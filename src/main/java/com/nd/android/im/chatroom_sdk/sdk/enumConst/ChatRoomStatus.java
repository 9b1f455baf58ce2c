package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * Whether the user is in a chat room.
 */
public enum ChatRoomStatus {
    LOGOUT, LOGIN, KICKED
}
