package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.IConversationGetter;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Finds the conversation of a chat room the user is in, by the room id or the conversation id;
 * null for a room the user is not in or that has no conversation yet.
 */
public class ChatRoomConversationGetter implements IConversationGetter {
    @Override
    public IConversation getConversation(String id) {
        BaseCache cache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME).getCache();
        AbstractChatRoom room = cache.get(id);
        if (room == null) {
            room = cache.getByConversationId(id);
        }
        if (room == null || room.getConversationId() == null) {
            return null;
        }
        return IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(room.getConversationId(),
                room.getRoomId(), EntityGroupType.CHATROOM, MessageEntity.PERSON);
    }
}
