/*
 * Wraps a DbUtils database kept per signed-in user, with the file named from the current uri, and
 * passes reads, writes and deletes straight through to it. Run createDbUtil after the current uri
 * is set; if it is null, string concatenation names the file im_contact_null.db. deleteAndInsert
 * is the one compound operation, and it runs in a single transaction.
 */
package nd.sdp.android.im.contact.tool;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * The signed-in user's contact database (groups, members, roles, levels, friends).
 */
public class ContactDbUtil {
    private static final int VERSION = 1;

    private final DbUtils db;

    private ContactDbUtil(DbUtils db) {
        this.db = db;
    }

    public static ContactDbUtil createDbUtil(Context context) {
        // For example, uri 10001 opens im_contact_10001.db, so each user's contacts sit in their
        // own file.
        return new ContactDbUtil(DbUtils.create(context, "im_contact_" + IMSDKGlobalVariable.getCurrentUri() + ".db", VERSION));
    }

    public DbUtils getDbUtils() {
        return db;
    }

    /** Replaces every stored row of the class with these. */
    public void deleteAndInsert(Class<?> type, List<?> entities) throws DbException {
        // The transaction makes the delete and the inserts one step. If saveOrUpdateAll throws,
        // setTransactionSuccessful is never reached and endTransaction rolls back, so the old rows
        // stay.
        db.getDatabase().beginTransaction();
        try {
            db.deleteAll(type);
            db.saveOrUpdateAll(entities);
            db.getDatabase().setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction always closes, even when an
            // exception propagates to the caller.
            db.getDatabase().endTransaction();
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        db.saveOrUpdate(entity);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        db.saveOrUpdateAll(entities);
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return db.findAll(type);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return db.findAll(selector);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return db.findFirst(selector);
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        db.delete(type, where);
    }

    public void deleteAll(Class<?> type) throws DbException {
        db.deleteAll(type);
    }
}
