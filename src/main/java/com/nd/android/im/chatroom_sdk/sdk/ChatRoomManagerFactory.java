package com.nd.android.im.chatroom_sdk.sdk;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

import java.util.EnumMap;
import java.util.Map;

/**
 * One chat room manager for each kind of chat room, made on first use.
 */
public enum ChatRoomManagerFactory {
    INSTANCE;

    private final Map<ChatRoomType, ChatRoomManager> mManagers = new EnumMap<ChatRoomType, ChatRoomManager>(ChatRoomType.class);

    public synchronized ChatRoomManager getChatRoomManager(ChatRoomType type) {
        ChatRoomManager manager = mManagers.get(type);
        if (manager == null) {
            manager = new ChatRoomManager(type);
            mManagers.put(type, manager);
        }
        return manager;
    }

    /** Drops the managers with their rooms and members. */
    public synchronized void clear() {
        for (ChatRoomManager manager : mManagers.values()) {
            manager.getCache().clear();
        }
        mManagers.clear();
    }
}
