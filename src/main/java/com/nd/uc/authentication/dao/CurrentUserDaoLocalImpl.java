/*
 * Stores each account and its MAC token as one SQLite row, with a flag marking the current
 * account. save clears the flag on all rows and then updates or inserts the user's row in one
 * transaction, so no other row stays flagged. get reads a flagged row back into a CurrentUser, and
 * delete removes an account's row. Times are stored as millisecond strings and turned back into
 * Dates by date().
 */
package com.nd.uc.authentication.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.uc.authentication.CurrentUser;
import com.nd.uc.authentication.UCManagerConstant;
import com.nd.uc.authentication.model.MacToken;

import java.util.Date;

/** The signed-in user in the local table of UCManagerConstant (one row a user, current_user = 1 for the signed-in one). */
public class CurrentUserDaoLocalImpl implements CurrentUserDao {

    /** The table is declared by UCAuthenticationManager when it starts. */
    private static SQLiteDatabase db() {
        return DbConfManager.shareInstance().getDatabase();
    }

    @Override
    public CurrentUser get() {
        // The limit "1" returns one row even if several are flagged; with no ORDER BY, SQLite
        // decides which one.
        Cursor c = db().query(UCManagerConstant.getTableName(), null, "current_user = 1", null, null, null, null, "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            MacToken token = new MacToken();
            token.setAccessToken(c.getString(c.getColumnIndex("access_token")));
            token.setRefreshToken(c.getString(c.getColumnIndex("refresh_token")));
            token.setMacKey(c.getString(c.getColumnIndex("mac_key")));
            token.setMacAlgorithm(c.getString(c.getColumnIndex("mac_algorithm")));
            token.setExpireAt(date(c.getString(c.getColumnIndex("access_token_expires_at"))));
            token.setCurrentTime(date(c.getString(c.getColumnIndex("server_time"))));
            CurrentUser user = new CurrentUser();
            // account_id is stored as text; a non-numeric value makes parseLong throw
            // NumberFormatException.
            user.setUserId(Long.parseLong(c.getString(c.getColumnIndex("account_id"))));
            user.setLoginTime(c.getLong(c.getColumnIndex("login_time")));
            user.setMacToken(token);
            return user;
        } finally {
            // The cursor closes on every path, including the null return and a parse failure.
            c.close();
        }
    }

    @Override
    public void save(CurrentUser user) {
        SQLiteDatabase db = db();
        String table = UCManagerConstant.getTableName();
        ContentValues v = new ContentValues();
        v.put("account_id", String.valueOf(user.getUserId()));
        MacToken token = user.getMacToken();
        // Without a token the token columns are left out, so an update keeps the row's old token
        // values.
        if (token != null) {
            v.put("access_token", token.getAccessToken());
            v.put("refresh_token", token.getRefreshToken());
            v.put("mac_key", token.getMacKey());
            v.put("mac_algorithm", token.getMacAlgorithm());
            // A missing expiry is stored as an empty string, which date() reads back as null.
            v.put("access_token_expires_at", token.getExpireAt() == null ? "" : String.valueOf(token.getExpireAt().getTime()));
            // getCurrentTime never returns null; when the time is unknown it is epoch 0, stored
            // here as "0".
            v.put("server_time", String.valueOf(token.getCurrentTime().getTime()));
        }
        v.put("login_time", user.getLoginTime());
        v.put("current_user", 1);
        db.beginTransaction();
        try {
            ContentValues notCurrent = new ContentValues();
            notCurrent.put("current_user", 0);
            // Runs inside the transaction, so a failure before commit leaves the previous current
            // user flagged.
            db.update(table, notCurrent, null, null);
            // Update first and insert only when no row matched, so each account keeps one row.
            if (db.update(table, v, "account_id = ?", new String[]{String.valueOf(user.getUserId())}) == 0) {
                db.insert(table, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(long userId) {
        db().delete(UCManagerConstant.getTableName(), "account_id = ?", new String[]{String.valueOf(userId)});
    }

    /**
     * Null or empty gives null; other text must be epoch milliseconds, e.g. "1000" gives one
     * second past the epoch.
     */
    private static Date date(String millis) {
        return millis == null || millis.isEmpty() ? null : new Date(Long.parseLong(millis));
    }
}
