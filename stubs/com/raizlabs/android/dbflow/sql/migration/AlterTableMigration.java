/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a migration that adds columns to a
 * model's table: onPreMigrate lists them, migrate runs ALTER TABLE for each.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<T> {

    private final Class<T> mTable;
    private final List<String> mColumnDefinitions = new ArrayList<>();

    public AlterTableMigration(Class<T> table) {
        mTable = table;
    }

    public void onPreMigrate() {
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        mColumnDefinitions.add(QueryBuilder.quoteIfNeeded(columnName) + " " + type.name());
        return this;
    }

    public void migrate(DatabaseWrapper database) {
        String table = FlowManager.getModelAdapter(mTable).getTableName();
        for (String column : mColumnDefinitions) {
            database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
        }
        mColumnDefinitions.clear();
    }
}
