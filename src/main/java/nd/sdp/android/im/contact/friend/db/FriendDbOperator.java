package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The user's friends in the contact database.
 */
public class FriendDbOperator {
    private static final String COLUMN_URI = "_uri";
    private static final String COLUMN_TAG = "_tag_id";
    private static final String COLUMN_CONV = "_conv_id";

    private final ContactDbUtil db;

    public FriendDbOperator(Context context) {
        db = ContactDbUtil.createDbUtil(context);
    }

    private static Selector ofGroup(long groupTag) {
        Selector selector = Selector.from(Friend.class).orderBy(COLUMN_URI);
        return groupTag > 0 ? selector.where(COLUMN_TAG, "=", groupTag) : selector;
    }

    /** The friends of the friend group (all friends when groupTag is 0 or less). */
    public ResultGetFriends get(long groupTag) {
        List<Friend> friends = db.findAll(ofGroup(groupTag));
        return new ResultGetFriends(friends, friends.size());
    }

    /** A page of the friends of the friend group, with the group's friend count. */
    public ResultGetFriends get(long groupTag, int offset, int limit) {
        int count = db.findAll(ofGroup(groupTag)).size();
        List<Friend> page = db.findAll(ofGroup(groupTag).limit(limit).offset(offset));
        return new ResultGetFriends(page, count);
    }

    public Friend getById(String uri) {
        return db.findFirst(Selector.from(Friend.class).where(COLUMN_URI, "=", uri));
    }

    public Friend getByConvId(String convId) {
        return db.findFirst(Selector.from(Friend.class).where(COLUMN_CONV, "=", convId));
    }

    public void save(Friend friend) {
        db.saveOrUpdate(friend);
    }

    /** Stores the friend's new friend group; false when the friend isn't stored here. */
    public boolean updateFriendGroupId(Friend friend) {
        if (getById(friend.getUserId()) == null) {
            return false;
        }
        db.saveOrUpdate(friend);
        return true;
    }

    public void delete(String uri) {
        db.delete(Friend.class, WhereBuilder.b(COLUMN_URI, "=", uri));
    }

    public void replaceAll(List<Friend> friends) {
        db.deleteAndInsert(Friend.class, friends == null ? new ArrayList<Friend>() : friends);
    }
}
