/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a column of a table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty {

    NameAlias getNameAlias();

    /** The column's name as a cursor and ContentValues know it. */
    String getCursorKey();
}
