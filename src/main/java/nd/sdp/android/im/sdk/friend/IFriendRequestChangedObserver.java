package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendRequest;

/**
 * Told when the friend requests are loaded, and when one arrives, changes state or is removed.
 */
public interface IFriendRequestChangedObserver {
    void onInitFriendRequest();

    void onReceiveFriendRequest(FriendRequest request);

    void onFriendRequestStateChanged(FriendRequest request);

    void onRemoveFriendRequest(String uri);
}
