/*
 * Routes an incoming message by its conversation id. The real-name rooms' cache finds the room
 * linked to that id, the IM SDK's conversation manager gives that room's conversation, and the
 * message is added to it. This depends on the room already holding its conversation id, set by the
 * conversation creator or by the login answer.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.IMessageReceiver;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Puts a received chat room message into the room's conversation; a message of a room the user
 * is not in is dropped.
 */
public class ChatRoomMessageReceiver implements IMessageReceiver {
    @Override
    public void onReceive(SDPMessageImpl message) {
        AbstractChatRoom room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME)
                .getCache().getByConversationId(message.getConversationId());
        // No cached room holds this conversation id, for example before the login answer arrives
        // or after logout. The message is dropped, not queued.
        if (room == null) {
            return;
        }
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(
                room.getConversationId(), room.getRoomId(), EntityGroupType.CHATROOM, MessageEntity.PERSON);
        // Only a ConversationImpl offers addMessage; any other kind of conversation leaves the
        // message unstored.
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).addMessage(message, false);
        }
    }
}
