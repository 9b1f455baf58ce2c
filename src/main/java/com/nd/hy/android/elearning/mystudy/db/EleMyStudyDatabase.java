/*
 * Declares the DBFlow database by name and schema version. The annotation takes its version from
 * NEW_DB_VERSION_CODE, not from VERSION.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = EleMyStudyDatabase.NAME, version = EleMyStudyDatabase.NEW_DB_VERSION_CODE)
public class EleMyStudyDatabase {

    @Deprecated
    public static final int VERSION = 3122;
    public static final int NEW_DB_VERSION_CODE = 6010;
    public static final String NAME = "MyStudyDatabase";
}
