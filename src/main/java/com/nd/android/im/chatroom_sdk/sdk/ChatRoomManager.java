package com.nd.android.im.chatroom_sdk.sdk;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.realName.RealNameCache;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

/**
 * The manager of the chat rooms of one kind, with their cache.
 */
public class ChatRoomManager {
    private final BaseCache mCache;

    ChatRoomManager(ChatRoomType type) {
        mCache = type == ChatRoomType.REAL_NAME ? new RealNameCache() : new BaseCache();
    }

    public BaseCache getCache() {
        return mCache;
    }
}
