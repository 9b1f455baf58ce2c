/*
 * Base for processors of system messages about friend groups, which pass one group change on to
 * the friend observers. A deletion is reported by id alone. An addition or other change is
 * reported with the group read back from the ContactCacheImpl store.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;
import android.util.Log;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import rx.functions.Action1;

/**
 * Base of the friend group system messages (a group added, renamed or deleted elsewhere).
 */
public abstract class BaseSMPFriendTag extends BaseSysMsgProcessor {
    /**
     * Shared error callback for subclasses: a failure is only logged as a warning and is not
     * rethrown.
     */
    protected final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.w("BaseSMPFriendTag", "friend group message not applied", throwable);
        }
    };

    public BaseSMPFriendTag(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    /** Tells the friend group observers of the change. */
    protected void notifyChanges(TagChangeEntity change) {
        // A deletion is reported by id only, without reading the store.
        if (change.getEvent() == TagChangeEntity.TAG_EVENT_DELETED) {
            MyFriendsImpl.getInstance().notifyRemoveFriendGroup(change.getTagId());
            return;
        }
        FriendGroup tag = ContactCacheImpl.getInstance().getTag(change.getTagId());
        // Nothing is reported when the store has no group with this id.
        if (tag == null) {
            return;
        }
        if (change.getEvent() == TagChangeEntity.TAG_EVENT_ADDED) {
            MyFriendsImpl.getInstance().notifyAddFriendGroup(tag);
        } else {
            // Any event other than added or deleted, including an unknown code, is reported as a
            // rename.
            MyFriendsImpl.getInstance().notifyRenameFriendGroup(tag);
        }
    }
}
