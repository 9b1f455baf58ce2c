package nd.sdp.android.im.core.orm.messageDb;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * The pictures sent in conversations (for the conversation's picture list): one row per picture
 * message, keyed by its local id.
 */
public final class PictureKeyTableOperator {
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS picture_key "
            + "(localMsgId TEXT PRIMARY KEY, conversationId TEXT, time INTEGER)";

    private PictureKeyTableOperator() {
    }

    private static DbUtils db() throws DbException {
        DbUtils db = IMDbUtils.createDefaultCommon();
        if (db != null) {
            db.execNonQuery(CREATE);
        }
        return db;
    }

    /** Records the message when it carries a picture. */
    public static void savePictureKey(SDPMessageImpl message) {
        if (ContentType.getTypeByString(message.getContentType()) != ContentType.PICTURE) {
            return;
        }
        try {
            DbUtils db = db();
            if (db != null) {
                db.execNonQuery(new SqlInfo("INSERT OR REPLACE INTO picture_key VALUES (?,?,?)",
                        message.getLocalMsgID(), message.getConversationId(), message.getTime()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Drops the message's row, or with all set every row of the conversation. */
    public static void deletePictureKey(SDPMessageImpl message, String conversationId, boolean onlyThis) {
        try {
            DbUtils db = db();
            if (db != null) {
                db.execNonQuery(onlyThis ? new SqlInfo("DELETE FROM picture_key WHERE localMsgId = ?", message.getLocalMsgID())
                        : new SqlInfo("DELETE FROM picture_key WHERE conversationId = ?", conversationId));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
