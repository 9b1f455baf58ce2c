/*
 * The IM SDK calls this with a conversation id and a chatter uri. The uri is looked up as a room
 * id in the real-name rooms' cache, and a room found there records the conversation id. A
 * chat-room conversation is built either way, so a uri with no cached room still gets one, just
 * not linked to a room.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.IConversationCreator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Makes the IM SDK's conversation of a chat room (its chatter is the room id) and tells the room
 * its conversation id.
 */
public class ChatRoomConversationCreator implements IConversationCreator {
    @Override
    public IConversation createConversation(String conversationId, String chatterUri) {
        // Only the real-name manager is searched; the factory creates it on first call.
        AbstractChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME)
                .getCache().get(chatterUri);
        if (room != null) {
            // After this, BaseCache.getByConversationId can find the room, which the conversation
            // getter and the message receiver rely on.
            room.setConversationId(conversationId);
        }
        return new ConversationImpl(conversationId, chatterUri, EntityGroupType.CHATROOM, MessageEntity.PERSON);
    }
}
