/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): an open database.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;

public interface DatabaseWrapper {

    void execSQL(String sql);

    void execSQL(String sql, Object[] args);

    Cursor rawQuery(String sql, String[] args);

    DatabaseStatement compileStatement(String sql);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
