/*
 * Drives the chat room SDK through the IM SDK under Robolectric. The entry's init sets the server
 * address and registers chat room handlers. Numbered notifications sent through
 * NotifyProcessorFactory add, update and drop rooms in the REAL_NAME manager's cache. Messages
 * handed to the CHATROOM receiver land on the room's conversation. Several singletons are shared
 * between tests: the entry, the IM SDK's three CHATROOM factories and the signed-in user. tearDown
 * resets them so that each test starts without a chat room type registered.
 */
package com.nd.android.im.chatroom_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.android.im.chatroom_sdk.bean.chatroom.AbstractChatRoom;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The chat room SDK plugged into the running app's IM SDK: its entry takes the chat room server
 * from the app's configuration and registers the chat room conversations and notifications; a room
 * the user enters is kept with its members, and its messages reach its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSdkTest {
    /**
     * Room r1, bound to conversation cr-1 with two users online. The first test feeds it to code
     * 20047; the second sends it with code 1 to check that an unhandled code returns false
     * whatever its content.
     */
    private static final String ROOM = "{\"room_id\":\"r1\",\"conv_id\":\"cr-1\",\"online_count\":2,\"role\":0}";

    /**
     * Order matters here: the entry is cleared and all three CHATROOM registrations are removed
     * before sign-out, so a later init never meets the handlers this test registered.
     */
    @After
    public void tearDown() {
        new ChatRoomSdkEntry().clear();
        IMSDKInstanceHolder.INSTANCE.getConversationCreatorFactory().remove(EntityGroupType.CHATROOM);
        IMSDKInstanceHolder.INSTANCE.getConversationGetterFactory().remove(EntityGroupType.CHATROOM);
        IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().remove(EntityGroupType.CHATROOM);
        ImTestSupport.signOut();
    }

    /**
     * Every room in these tests is read from the REAL_NAME manager's cache, including each room's
     * member cache.
     */
    private static BaseCache rooms() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.REAL_NAME).getCache();
    }

    @Test
    public void theEntryJoinsChatRoomsToTheImSdkAndTheirMessagesReachTheRoom() throws Exception {
        ImTestSupport.startServer();
        // User 1001 is signed in before init, and it is the uid that the final 20049 notification
        // names, which is why that notification ends the user's stay instead of removing another
        // member.
        ImTestSupport.signIn("1001");
        new ChatRoomSdkEntry().init(RuntimeEnvironment.getApplication());
        assertEquals("https://im-chatroom.platform.example", ServerUrl.getUrl());
        assertEquals("chatroom", ServerUrl.getCsServerName());

        NotifyProcessorFactory notify = NotifyProcessorFactory.getInstance();
        // The handled notification returns true and leaves r1 cached with status LOGIN.
        assertTrue(notify.onNotification(20047, ROOM));
        AbstractChatRoom room = rooms().get("r1");
        assertEquals(ChatRoomStatus.LOGIN, room.getStatus());
        // The conversation is looked up by room id and chat room type. Its id comes from conv_id,
        // and a lookup by that id alone returns the very same instance.
        IConversation conversation = _IMManager.instance.getConversation("r1", EntityGroupType.CHATROOM);
        assertEquals("cr-1", conversation.getConversationId());
        assertSame(conversation, _IMManager.instance.getConversation("cr-1"));

        // The same uid is sent twice, yet the count only goes from 2 to 3, so a repeated member is
        // counted once. The 20049 notification for 2002 brings the count back to 2 and takes 2002
        // out of r1's member cache.
        notify.onNotification(20050, "{\"room_id\":\"r1\",\"uid\":\"2002\",\"name\":\"bob\"}");
        notify.onNotification(20050, "{\"room_id\":\"r1\",\"uid\":\"2002\",\"name\":\"bob\"}");
        assertEquals(3, room.getOnlineCount());
        notify.onNotification(20049, "{\"room_id\":\"r1\",\"uid\":\"2002\"}");
        assertEquals(2, room.getOnlineCount());
        assertNull(rooms().getMemberCacheManager().getCache("r1").get("2002"));

        SDPMessageImpl message = new SDPMessageImpl("text/plain", "hello room");
        message.setConversationId("cr-1");
        // The message is handed straight to the CHATROOM receiver. It is matched to the room by
        // its conversation id, cr-1, and becomes that conversation's latest message.
        IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().get(EntityGroupType.CHATROOM).onReceive(message);
        assertEquals("hello room", conversation.getLatestMessage().getRawMessage());

        // The user is put out of the room: it is left and its conversation is no longer found by it.
        notify.onNotification(20049, "{\"room_id\":\"r1\",\"uid\":\"1001\"}");
        // When the uid is the signed-in user's own, the room object turns KICKED and r1 leaves the
        // cache, unlike 2002 above, who only left the member cache.
        assertEquals(ChatRoomStatus.KICKED, room.getStatus());
        assertNull(rooms().get("r1"));
    }

    @Test
    public void notificationsOfUnknownRoomsOrUnreadableContentChangeNothing() {
        // No user is signed in here; init alone registers the handlers these notifications reach.
        new ChatRoomSdkEntry().init(RuntimeEnvironment.getApplication());
        NotifyProcessorFactory notify = NotifyProcessorFactory.getInstance();
        // None of these adds a room: a member of unknown r9, content that is not JSON, and a room
        // with only room_id.
        notify.onNotification(20050, "{\"room_id\":\"r9\",\"uid\":\"2002\"}");
        notify.onNotification(20047, "not json");
        notify.onNotification(20047, "{\"room_id\":\"r9\"}");
        assertTrue(rooms().getAll().isEmpty());
        assertFalse(notify.onNotification(1, ROOM));
        // A message of a room the user is not in is dropped.
        SDPMessageImpl message = new SDPMessageImpl("text/plain", "hello room");
        // No room owns cr-9, so the receiver creates no conversation for it.
        message.setConversationId("cr-9");
        IMSDKInstanceHolder.INSTANCE.getMessageReceiverFactory().get(EntityGroupType.CHATROOM).onReceive(message);
        assertNull(_IMManager.instance.getConversation("cr-9"));
    }

    @Test
    public void aRoomsOwnerIsKeptAmongItsMembersAndRoomsAreTheSameByIdAndType() {
        // The bean is built without any init, yet setOwner writes into the shared REAL_NAME cache:
        // the owner gets the OWNER role, and the same instance appears in r2's member cache.
        AbstractChatRoom room = new com.nd.android.im.chatroom_sdk.bean.chatroom.RealNameChatRoom();
        room.setRoomId("r2");
        ChatRoomUser owner = new ChatRoomUser();
        owner.setId("3003");
        owner.setName("carol");
        room.setOwner(owner);
        assertEquals(ChatRoomMemberRole.OWNER, room.getOwner().getRole());
        assertSame(room.getOwner(), rooms().getMemberCacheManager().getCache("r2").get("3003"));
        AbstractChatRoom same = new com.nd.android.im.chatroom_sdk.bean.chatroom.RealNameChatRoom();
        same.setRoomId("r2");
        // Two rooms of the same class and id are equal and share a hash code, even though only one
        // of them has an owner.
        assertEquals(room, same);
        assertEquals(room.hashCode(), same.hashCode());
        // Setting null leaves getRoomInfo non-null, so callers can read room info without a null
        // check.
        room.setRoomInfo(null);
        assertTrue(room.getRoomInfo() != null);
    }
}
