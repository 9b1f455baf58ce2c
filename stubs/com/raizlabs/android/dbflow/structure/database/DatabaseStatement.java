/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a compiled statement.
 */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    /** Runs an INSERT and gives the new row id, or -1. */
    long executeInsert();

    void close();
}
