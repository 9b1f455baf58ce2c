package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import nd.sdp.android.im.contact.friend.model.FriendGroup;

/**
 * Where the friend group changes of system messages are kept.
 */
public abstract class ContactCacheBaseImpl {
    public abstract void addTagToContactCache(FriendGroup tag);

    public abstract void updateTagToContactCache(FriendGroup tag);

    public abstract void removeTagFromContactCache(Long tagId);

    /** The kept friend group, null when none has the id. */
    public abstract FriendGroup getTag(long tagId);
}
