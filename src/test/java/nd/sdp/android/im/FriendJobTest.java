/*
 * Runs the friend flow for user 1001 against StandInServer. A friend request to 2002 is stored on
 * the server, 2002's acceptance is sent as a PATCH and taken in through receive, and then the
 * observer sees the new friend. The friend is then moved into a new friend group, blacklisted and
 * removed, with each step checked locally and, where it applies, on the server. Observer callbacks
 * arrive asynchronously, so the test waits on the lists they fill before asserting.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Friends: a friend request the other user accepts makes them friends through the accept system
 * message; the friend is put in a friend group, blocked and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobTest {
    /**
     * This runs even when the test fails, so a signed-in session never carries over into the next
     * test.
     */
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void acceptedRequestMakesAFriendWhoIsGroupedBlockedAndRemoved() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        ImTestSupport.signIn("1001");
        MyFriends friends = _IMManager.instance.getMyFriends();
        final List<Friend> added = new ArrayList<>();
        final List<String> removed = new ArrayList<>();
        friends.addFriendChangedObserver(new IFriendChangedObserver() {
            @Override
            public void onFriendDataInit() {
            }

            @Override
            public void onAddFriend(Friend friend) {
                added.add(friend);
            }

            @Override
            public void onFriendInfoChanged(Friend friend) {
            }

            @Override
            public void onRemoveFriend(String uid) {
                removed.add(uid);
            }
        });

        FriendRequest request = new FriendRequest();
        request.target = "2002";
        request.description = "hello";
        assertTrue(friends.addFriend(request));
        // The server keeps the request under the target's path, keyed by the sender. Reading the
        // description back proves addFriend sent it.
        assertEquals("hello", server.get("/v0.1/users/2002/friend_requests/1001").path("description").asText());
        // A request that is only pending does not make 2002 a friend.
        assertFalse(friends.isMyFriend("2002"));

        // The PATCH is made on 2002's side. The client learns of the acceptance only after
        // receive, when the observer's onAddFriend fires.
        ObjectNode accept = StandInServer.JSON.createObjectNode().put("state", 0).put("tag_id", 0);
        ImTestSupport.request("PATCH", "https://im-friend.platform.example/v0.1/users/2002/friend_requests/1001", accept);
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !added.isEmpty();
            }
        });
        assertEquals("2002", added.get(0).getUserId());
        assertTrue(friends.isMyFriend("2002"));
        // The p2p conversation id is built from the friend's uid.
        assertEquals("p2p:2002", friends.getConversationId("2002"));

        FriendGroup work = friends.createFriendGroup("Work");
        assertTrue(friends.getFriendLocal("2002").moveToFriendGroup(work.getID()));
        // Page 0, of size 10, of the new group holds exactly the moved friend.
        assertEquals(1, friends.getFriendListByPage(work.getID(), 0, 10).getItems().size());

        assertTrue(friends.addBlackList("2002"));
        assertTrue(friends.isInBlackList("2002"));
        assertNotNull(server.get("/v0.1/users/1001/blacklist/2002"));

        // Removal is reported asynchronously, so the test waits for onRemoveFriend before checking
        // the local state and that the server no longer holds the friendship.
        assertTrue(friends.removeFriend("2002"));
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return removed.contains("2002");
            }
        });
        assertFalse(friends.isMyFriend("2002"));
        assertNull(server.get("/v0.1/users/2002/friends/1001"));
    }
}
