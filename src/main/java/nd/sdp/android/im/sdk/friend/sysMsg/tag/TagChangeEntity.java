/*
 * Immutable record of one friend group change, pairing an event code with the group id.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

/**
 * A change to one friend group: added, modified or deleted.
 */
public class TagChangeEntity {
    /**
     * Nothing keeps event within 1 to 3, and BaseSMPFriendTag treats any other value as a
     * modification.
     */
    public static final int TAG_EVENT_ADDED = 1;
    public static final int TAG_EVENT_MODIFIED = 2;
    public static final int TAG_EVENT_DELETED = 3;

    private final int event;
    private final long tagId;

    public TagChangeEntity(int event, long tagId) {
        this.event = event;
        this.tagId = tagId;
    }

    public int getEvent() {
        return event;
    }

    public long getTagId() {
        return tagId;
    }
}
