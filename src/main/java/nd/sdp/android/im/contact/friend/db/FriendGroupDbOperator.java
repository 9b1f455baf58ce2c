/*
 * Reads and writes FriendGroup rows keyed by the _id column through a ContactDbUtil made for each
 * instance. Single lookups return the first match, getAll lists groups ordered by id, and
 * replaceAll swaps the whole table for a new list.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * The user's friend groups (tags) in the contact database.
 */
public class FriendGroupDbOperator {
    private static final String COLUMN_ID = "_id";

    private final ContactDbUtil db;

    public FriendGroupDbOperator(Context context) {
        db = ContactDbUtil.createDbUtil(context);
    }

    public FriendGroup get(long id) {
        return db.findFirst(Selector.from(FriendGroup.class).where(COLUMN_ID, "=", id));
    }

    public List<FriendGroup> getAll() {
        return db.findAll(Selector.from(FriendGroup.class).orderBy(COLUMN_ID));
    }

    public void save(FriendGroup group) {
        // The id is not auto-incremented, so the group's own id decides which row is written.
        db.saveOrUpdate(group);
    }

    public void delete(long id) {
        db.delete(FriendGroup.class, WhereBuilder.b(COLUMN_ID, "=", id));
    }

    public void replaceAll(List<FriendGroup> groups) {
        // A null list becomes an empty one, so replaceAll(null) clears every stored group.
        db.deleteAndInsert(FriendGroup.class, groups == null ? new ArrayList<FriendGroup>() : groups);
    }
}
