package com.nd.android.im.chatroom_sdk.sdk.enumConst;

/**
 * A member's role in a chat room, with its value on the server.
 */
public enum ChatRoomMemberRole {
    MEMBER(0), OWNER(1);

    private final int mValue;

    ChatRoomMemberRole(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The role of a server value, MEMBER for an unknown one. */
    public static ChatRoomMemberRole getRole(int value) {
        for (ChatRoomMemberRole role : values()) {
            if (role.mValue == value) {
                return role;
            }
        }
        return MEMBER;
    }
}
