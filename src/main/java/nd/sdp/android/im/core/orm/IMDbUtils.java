package nd.sdp.android.im.core.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo10;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

/**
 * Opens the IM SDK's databases for the signed-in user: the common one (conversations, messages,
 * agents, ...), brought up to the current version on opening, and the full-text message index.
 */
public final class IMDbUtils {
    public static final String SDK_PROVIDER = "im_sdk";
    public static final int SDK_DB_VERSION = 10;
    public static final String MESSAGE_INDEX_DB_NAME = "message_index.db";
    private static final String COMMON_DB_NAME = "common.db";

    /** Told of the progress of a database upgrade; may be null. */
    public static IIMDbUpgradeListener listener;

    private IMDbUtils() {
    }

    /** The user's common database, null when nobody is signed in. */
    public static synchronized DbUtils createDefaultCommon() {
        if (IMSDKGlobalVariable.getContext() == null || IMSDKGlobalVariable.getCurrentUri() == null) {
            return null;
        }
        String name = IMSDKGlobalVariable.getCurrentUri() + "_" + COMMON_DB_NAME;
        DbUtils db = DbUtils.create(IMSDKGlobalVariable.getContext(), SDK_PROVIDER + "_" + name, 0);
        int version = db.getDatabase().getVersion();
        if (version < SDK_DB_VERSION) {
            // A new database is made at the current version; an older one is upgraded.
            if (version > 1) {
                UpgradeTo10.upgrade(db);
            }
            db.getDatabase().setVersion(SDK_DB_VERSION);
        }
        return db;
    }

    /** The full-text index of the messages' text, created on first use. */
    public static synchronized DbUtils createMessageIndex() {
        DbUtils db = DbUtils.create(SDK_PROVIDER, SDK_DB_VERSION, MESSAGE_INDEX_DB_NAME);
        try {
            db.execNonQuery("CREATE VIRTUAL TABLE IF NOT EXISTS search USING fts4(msg_id, conv_id, content, time)");
        } catch (DbException e) {
            e.printStackTrace();
        }
        return db;
    }

    public static boolean isTableExist(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Adds the column to the table when the table lacks it. */
    public static void alertColumn(SQLiteDatabase db, String table, String column, String type) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + type);
    }
}
