/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): one database file: its name, version and
 * tables. It creates the tables when the file is made or opened, and runs the migrations of the
 * versions it passes on an upgrade.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseDefinition {

    private final String mName;
    private final int mVersion;
    private final List<ModelAdapter<?>> mModelAdapters = new ArrayList<>();
    private final Map<Integer, List<AlterTableMigration<?>>> mMigrations = new TreeMap<>();
    private DatabaseWrapper mDatabase;

    public DatabaseDefinition(String name, int version) {
        mName = name;
        mVersion = version;
    }

    public String getDatabaseName() {
        return mName;
    }

    public int getDatabaseVersion() {
        return mVersion;
    }

    public void addModelAdapter(ModelAdapter<?> adapter) {
        mModelAdapters.add(adapter);
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return mModelAdapters;
    }

    public void addMigration(int version, AlterTableMigration<?> migration) {
        List<AlterTableMigration<?>> list = mMigrations.get(version);
        if (list == null) {
            list = new ArrayList<>();
            mMigrations.put(version, list);
        }
        list.add(migration);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (mDatabase == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.getContext(), mName + ".db", null, mVersion) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(new AndroidDatabase(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    AndroidDatabase wrapper = new AndroidDatabase(db);
                    for (Map.Entry<Integer, List<AlterTableMigration<?>>> entry : mMigrations.entrySet()) {
                        if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                            for (AlterTableMigration<?> migration : entry.getValue()) {
                                migration.onPreMigrate();
                                migration.migrate(wrapper);
                            }
                        }
                    }
                    createTables(wrapper);
                }
            };
            mDatabase = new AndroidDatabase(helper.getWritableDatabase());
        }
        return mDatabase;
    }

    private void createTables(DatabaseWrapper db) {
        for (ModelAdapter<?> adapter : mModelAdapters) {
            db.execSQL(adapter.getCreationQuery());
        }
    }
}
