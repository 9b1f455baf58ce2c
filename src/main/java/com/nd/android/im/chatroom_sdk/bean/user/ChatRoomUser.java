package com.nd.android.im.chatroom_sdk.bean.user;

/**
 * A user of a chat room as the server describes it: id, name and role value.
 */
public class ChatRoomUser {
    private String mId;
    private String mName;
    private int mRole;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }
}
