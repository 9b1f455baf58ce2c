package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * The ORM database of OrmHandler (ORMLite on the app's SQLite): the default one, or one in
 * another directory. A class is registered once: its table is made when missing.
 */
public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "smartcan_orm.db";
    private static final int DATABASE_VERSION = 1;

    private OrmDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /** The helper of the default database (databaseDir null or empty), or of one in that directory. */
    public static OrmDatabaseHelper getHelper(Context context, String databaseDir) {
        String name = DATABASE_NAME;
        if (databaseDir != null && databaseDir.trim().length() != 0) {
            File dir = new File(databaseDir);
            dir.mkdirs();
            name = new File(dir, DATABASE_NAME).getAbsolutePath();
        }
        return new OrmDatabaseHelper(context, name);
    }

    /** The DAO of a table class; the table is made when missing. */
    public synchronized <T> Dao<T, ?> registerOrmClass(Class<T> clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            return DaoManager.createDao(getConnectionSource(), clazz);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot register " + clazz.getName(), e);
        }
    }

    public void releaseHelper() {
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
