/*
 * Singleton ContactCacheBaseImpl that writes friend group changes straight to the friend group
 * database operator for the SDK's global context, holding nothing in memory. Add and update both
 * call save, remove deletes by id, and getTag reads one group back.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * Keeps friend group changes in the user's friend group store.
 */
public final class ContactCacheImpl extends ContactCacheBaseImpl {
    private static final ContactCacheImpl instance = new ContactCacheImpl();

    private ContactCacheImpl() {
    }

    /**
     * Typed as the base class, so callers depend only on the abstract cache.
     */
    public static ContactCacheBaseImpl getInstance() {
        return instance;
    }

    @Override
    public void addTagToContactCache(FriendGroup tag) {
        FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).save(tag);
    }

    @Override
    public void updateTagToContactCache(FriendGroup tag) {
        // Identical to add: both go through save.
        FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).save(tag);
    }

    @Override
    public void removeTagFromContactCache(Long tagId) {
        FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).delete(tagId);
    }

    @Override
    public FriendGroup getTag(long tagId) {
        return FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).get(tagId);
    }
}
