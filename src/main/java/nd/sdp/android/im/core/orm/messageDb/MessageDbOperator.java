/*
 * Reads and writes the messages table through the common database from
 * IMDbUtils.createDefaultCommon, asked for on each call. When that gives null, saves and deletes
 * do nothing, get returns null and getAll an empty list, so callers cannot tell an absent database
 * from no rows.
 */
package nd.sdp.android.im.core.orm.messageDb;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * The messages table of the user's common database.
 */
public final class MessageDbOperator {
    static final String TABLE = "messages";

    private MessageDbOperator() {
    }

    /** Stores the message, replacing the one with the same local id; ignored when nobody is signed in. */
    public static void saveOrUpdate(SDPMessageImpl message) throws DbException {
        DbUtils db = IMDbUtils.createDefaultCommon();
        if (db != null) {
            db.saveOrUpdate(message, TABLE);
        }
    }

    public static SDPMessageImpl get(String conversationId, String localMsgId) throws DbException {
        DbUtils db = IMDbUtils.createDefaultCommon();
        // A null id becomes an IS NULL test through WhereBuilder rather than an equality test.
        return db == null ? null : db.<SDPMessageImpl>findFirst(Selector.from(SDPMessageImpl.class)
                .where("conversationId", "=", conversationId).and("localMsgId", "=", localMsgId), TABLE);
    }

    /** The conversation's stored messages, oldest first. */
    public static List<SDPMessageImpl> getAll(String conversationId) throws DbException {
        DbUtils db = IMDbUtils.createDefaultCommon();
        // Ordered by time ascending, the default of orderBy.
        return db == null ? java.util.Collections.<SDPMessageImpl>emptyList() : db.<SDPMessageImpl>findAll(
                Selector.from(SDPMessageImpl.class).where("conversationId", "=", conversationId).orderBy("time"), TABLE);
    }

    public static void deleteAll(String conversationId) throws DbException {
        DbUtils db = IMDbUtils.createDefaultCommon();
        if (db != null) {
            // The table is prepared before the raw DELETE, whose SQL names the messages table
            // literally instead of through TABLE, so both must change together.
            db.createTableIfNotExist(SDPMessageImpl.class, TABLE, false);
            db.execNonQuery(new nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo(
                    "DELETE FROM messages WHERE conversationId = ?", conversationId));
        }
    }
}
