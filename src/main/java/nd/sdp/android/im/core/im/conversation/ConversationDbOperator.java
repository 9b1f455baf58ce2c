/*
 * Writes a conversation's row in the conversation table of the common database, creating the table
 * when needed. The upsert is an UPDATE followed by an INSERT OR IGNORE, keyed on conversationid,
 * which is the primary key.
 */
package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo;

/**
 * The conversations table of the user's common database.
 */
public final class ConversationDbOperator {
    /**
     * The columns have no declared types, so SQLite accepts any value in each. The conversationid
     * primary key is what makes the INSERT OR IGNORE below skip rows that exist.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS conversation (contactid, draft, time, uptime,"
            + " entitygroupid, listener, entitygrouptype, conversationid PRIMARY KEY, unreadcount, ordertime, extra_info,"
            + " lastmsgid)";

    private ConversationDbOperator() {
    }

    /** Stores the conversation's contact, entity group and kind. */
    public static void saveOrUpdateConversation(ConversationImpl conversation) throws DbException {
        DbUtils db = IMDbUtils.createDefaultCommon();
        // When no common database is available the save does nothing and throws nothing.
        if (db == null) {
            return;
        }
        // Run on every save, so the UPDATE never meets a missing table.
        db.execNonQuery(CREATE);
        // Changes an existing row. For a new id it matches nothing, and the insert below adds the
        // row. Columns such as unreadcount keep their values.
        db.execNonQuery(new SqlInfo("UPDATE conversation SET contactid=?, entitygroupid=?, entitygrouptype=?, draft=?,"
                + " time=? WHERE conversationid=?", conversation.getChatterURI(), conversation.getEntityGroupId(),
                conversation.getEntityGroupTypeValue(), conversation.getDraft(), conversation.getLastMsgTime(),
                conversation.getConversationId()));
        // Ignored when the row already exists, so the pair never duplicates a conversation and
        // never resets its other columns.
        db.execNonQuery(new SqlInfo("INSERT OR IGNORE INTO conversation (contactid, entitygroupid, entitygrouptype,"
                + " conversationid, draft, time) VALUES (?,?,?,?,?,?)", conversation.getChatterURI(),
                conversation.getEntityGroupId(), conversation.getEntityGroupTypeValue(), conversation.getConversationId(),
                conversation.getDraft(), conversation.getLastMsgTime()));
    }
}
