/*
 * Stores received friend requests keyed by the asker's uri and returns them sorted on _time,
 * descending. For paged reads the database applies limit and offset, except when limit is
 * negative: then all rows are loaded and the tail from offset is cut out in memory.
 */
package nd.sdp.android.im.contact.friend.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * The friend requests the user received, in the contact database, newest first.
 */
public class FriendRequestDbOperator {
    private static final String COLUMN_URI = "_uri";

    private final ContactDbUtil db;

    public FriendRequestDbOperator(Context context) {
        db = ContactDbUtil.createDbUtil(context);
    }

    private static Selector all() {
        return Selector.from(FriendRequest.class).orderBy("_time", true);
    }

    /** A page of the requests; all from offset when limit is below 0. */
    public List<FriendRequest> get(int offset, int limit) {
        Selector selector = all();
        // Example: offset 20 with limit 10 returns the 21st to 30th requests of the sorted list.
        if (limit >= 0) {
            selector.limit(limit).offset(offset);
            return db.findAll(selector);
        }
        List<FriendRequest> requests = db.findAll(selector);
        // With a negative limit and 5 stored requests, offset 3 gives the last 2 and offset 5 or
        // more gives an empty list. The sublist is copied into a new ArrayList rather than
        // returned as a view.
        return offset >= requests.size() ? new ArrayList<FriendRequest>()
                : new ArrayList<>(requests.subList(offset, requests.size()));
    }

    public List<FriendRequest> getAll() {
        return db.findAll(all());
    }

    public FriendRequest get(String uri) {
        return db.findFirst(Selector.from(FriendRequest.class).where(COLUMN_URI, "=", uri));
    }

    public void save(FriendRequest request) {
        db.saveOrUpdate(request);
    }

    public void delete(String uri) {
        db.delete(FriendRequest.class, WhereBuilder.b(COLUMN_URI, "=", uri));
    }

    public void replaceAll(List<FriendRequest> requests) {
        db.deleteAndInsert(FriendRequest.class, requests == null ? new ArrayList<FriendRequest>() : requests);
    }
}
