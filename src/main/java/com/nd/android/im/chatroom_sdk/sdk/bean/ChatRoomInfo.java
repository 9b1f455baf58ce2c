/*
 * Bean with one field, the chat room's name, read and written through plain accessors and shown by
 * toString.
 */
package com.nd.android.im.chatroom_sdk.sdk.bean;

/**
 * Details of a chat room.
 */
public class ChatRoomInfo {
    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "ChatRoomInfo{mName='" + mName + "'}";
    }
}
