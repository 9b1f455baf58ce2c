package com.nd.android.im.chatroom_sdk.cache.base;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;

/**
 * The chat rooms of one kind that the user knows, by room id, and their members.
 */
public class BaseCache extends DataCache<String, AbstractChatRoom> {
    private final MemberCacheManager mMemberCacheManager = new MemberCacheManager();

    public MemberCacheManager getMemberCacheManager() {
        return mMemberCacheManager;
    }

    /** The room whose conversation has the id, null when none. */
    public AbstractChatRoom getByConversationId(String conversationId) {
        for (AbstractChatRoom room : getAll()) {
            if (conversationId != null && conversationId.equals(room.getConversationId())) {
                return room;
            }
        }
        return null;
    }

    @Override
    public void clear() {
        super.clear();
        mMemberCacheManager.clear();
    }
}
