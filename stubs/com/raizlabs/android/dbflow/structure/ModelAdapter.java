/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): the base of the generated adapters that
 * map a model class to its table. It saves (insert or update), deletes and checks models on the
 * table's database, through the statements and bindings that each generated adapter gives.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition mDatabaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        mDatabaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract BaseProperty getProperty(String name);

    /** The column that SQLite numbers on insert, or null when the table has none. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    private DatabaseWrapper database() {
        return mDatabaseDefinition.getWritableDatabase();
    }

    public boolean exists(T model) {
        return exists(model, database());
    }

    /** Updates the model's row when it is stored, inserts it otherwise. */
    public void save(T model) {
        DatabaseWrapper db = database();
        db.beginTransaction();
        try {
            if (exists(model, db)) {
                update(model);
            } else {
                insert(model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Inserts the model; with an auto-increment key, SQLite's new row id is set on the model. */
    public long insert(T model) {
        boolean autoIncrement = getAutoIncrementingColumnName() != null;
        DatabaseStatement statement = database().compileStatement(
                autoIncrement ? getInsertStatementQuery() : getCompiledStatementQuery());
        try {
            if (autoIncrement) {
                bindToInsertStatement(statement, model, 0);
            } else {
                bindToStatement(statement, model);
            }
            long id = statement.executeInsert();
            if (autoIncrement && id > 0) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public boolean update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionGroup primary = getPrimaryConditionClause(model);
        List<String> args = new ArrayList<>();
        primary.appendArgs(args);
        return database().update(getTableName(), values, primary.getQuery(), args.toArray(new String[0])) > 0;
    }

    public void delete(T model) {
        ConditionGroup primary = getPrimaryConditionClause(model);
        List<String> args = new ArrayList<>();
        primary.appendArgs(args);
        database().execSQL("DELETE FROM " + getTableName() + " WHERE " + primary.getQuery(), args.toArray());
    }
}
