package nd.sdp.android.im.sdk.friend;

/**
 * Told when the friend list is loaded or a friend is added, changed or removed.
 */
public interface IFriendChangedObserver {
    void onFriendDataInit();

    void onAddFriend(Friend friend);

    void onFriendInfoChanged(Friend friend);

    void onRemoveFriend(String uid);
}
