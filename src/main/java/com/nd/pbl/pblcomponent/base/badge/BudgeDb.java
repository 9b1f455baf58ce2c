/*
 * Keeps badges in an ORMLite SQLite database through a DAO keyed by the badge id string. operator
 * applies an insert or delete request given as a map, countRows counts which given ids are stored,
 * and queryForId reads one row. SQL errors at run time are printed and turned into neutral results
 * (the id anyway, 0 or null). A failed table creation is rethrown, and the constructor throws if
 * the DAO can't be made.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/** The red dots (badges) kept on the device, one row per badge id. */
class BudgeDb {
    private final Dao<BudgeInfo, String> dao;

    BudgeDb(Context context) throws SQLException {
        // A new open helper is made for each BudgeDb, and its DAO is the only handle kept.
        dao = new Helper(context).getDao(BudgeInfo.class);
    }

    /**
     * Inserts ("insert") or removes ("delete") the badge the params describe.
     *
     * @return the badge id, null when params name none
     */
    String operator(Map params) {
        Object id = params.get("badge_id");
        // Without an id nothing is touched and null tells the caller no badge was named.
        if (id == null) {
            return null;
        }
        try {
            // Any other operator value, or none, changes nothing but still returns the id, e.g.
            // {"badge_id": 7, "badge_operator": "update"} gives "7".
            if ("delete".equals(params.get("badge_operator"))) {
                dao.deleteById(id.toString());
            } else if ("insert".equals(params.get("badge_operator"))) {
                // createOrUpdate replaces the fields of an id already stored instead of failing on
                // the duplicate primary key.
                dao.createOrUpdate(new BudgeInfo(id.toString(), string(params.get("component_name")),
                        string(params.get("badge_type")), string(params.get("badge_message"))));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returned even when the SQL step failed, so the caller cannot tell success from failure.
        return id.toString();
    }

    /** How many of these badge ids are kept. */
    long countRows(List<String> ids) {
        try {
            // Each id is wrapped in a SelectArg so it is bound as an argument instead of written
            // into the SQL text.
            Object[] args = new Object[ids.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = new SelectArg(ids.get(i));
            }
            // Counts rows whose id is in the list, and id is the primary key, so duplicates in the
            // list count once: ["a", "a", "b"] with only "a" stored gives 1.
            return dao.queryBuilder().where().in("id", args).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    BudgeInfo queryForId(String id) {
        try {
            // Null when no row has this id.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }

    private static class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            // Schema version 1, and onUpgrade below does nothing.
            super(context, "pbl_badge.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // Creates the pbl_badge table from BudgeInfo's annotations when the database is
                // first made.
                TableUtils.createTableIfNotExists(connectionSource, BudgeInfo.class);
            } catch (SQLException e) {
                // Rethrown unchecked because onCreate may not throw SQLException.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
