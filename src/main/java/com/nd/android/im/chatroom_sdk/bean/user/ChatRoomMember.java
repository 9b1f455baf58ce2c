/*
 * Wraps a ChatRoomUser with a role. The key and the id both come from the user's id, so a
 * DataCache holds one member per user, and adding that user again replaces the earlier entry along
 * with its role.
 */
package com.nd.android.im.chatroom_sdk.bean.user;

import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;

/**
 * A user in a chat room with the given role, kept under the user's id.
 */
public class ChatRoomMember implements ICacheData<String>, IChatRoomMember {
    /**
     * Read on every key, id and name call, so a null user makes each of them throw.
     */
    private final ChatRoomUser mUser;
    private final ChatRoomMemberRole mRole;

    public ChatRoomMember(ChatRoomUser user, ChatRoomMemberRole role) {
        mUser = user;
        mRole = role;
    }

    @Override
    public String getKey() {
        return mUser.getId();
    }

    @Override
    public String getId() {
        return mUser.getId();
    }

    @Override
    public String getName() {
        return mUser.getName();
    }

    @Override
    public ChatRoomMemberRole getRole() {
        return mRole;
    }
}
