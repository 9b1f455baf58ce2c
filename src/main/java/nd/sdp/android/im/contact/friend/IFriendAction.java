/*
 * Callback set for friend changes, with one method per event across the black list, concerns,
 * friends, friend requests and friend groups.
 */
package nd.sdp.android.im.contact.friend;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The friend events the friend modules report after changing the local data.
 */
public interface IFriendAction {
    void onAddBlacklist(String userId);

    void onRemoveBlacklist(String userId);

    void onAddConcern(Concern concern);

    void onDeleteConcern(String userId);

    void onAddFriend(Friend friend);

    /**
     * This overload takes only a group id, as a String.
     */
    void onAddFriend(String groupId);

    void onEditFriend(Friend friend);

    void onRemoveFriend(String userId);

    void onFriendRequestStateChanged(FriendRequest request);

    void onReceiveFriendRequest(FriendRequest request);

    void onFriendRequestRemove(String userId);

    void onAddFriendGroup(FriendGroup tag);

    void onEditFriendGroup(FriendGroup tag);

    /**
     * Unlike the onAddFriend overload, which takes the group id as a String, this takes it as a
     * long, matching FriendGroup's id.
     */
    void onRemoveFriendGroup(long groupId);
}
