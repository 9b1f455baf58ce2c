package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

/**
 * Told when the friend groups are loaded, and when one is added, renamed or removed.
 */
public interface IFriendGroupChangedObserver {
    void onInitFriendGroup();

    void onAddFriendGroup(FriendGroup group);

    void onEditFriendGroup(FriendGroup group);

    void onRemoveFriendGroup(long groupId);
}
