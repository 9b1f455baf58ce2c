/* Stand-in for the maker's exception reporter SDK (not served): the queue of reports not yet uploaded. */
package com.nd.android.exception;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLite table table_report_exception: one row a report, oldest first by _id. */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String TABLE = "table_report_exception";
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, "exception_report.db", null, 1);
    }

    public static synchronized DatabaseHelper instance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, component text,"
                + " code text, message text, level text, trace_id text, stack text, extras text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Reports waiting to be uploaded. */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }
}
