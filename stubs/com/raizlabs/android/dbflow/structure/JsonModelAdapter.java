/*
 * Stand-in for the adapters DBFlow's annotation processor generates (DBFlow is not served), for the
 * tables whose generated adapters the sources lack: the key columns are real columns (queried and
 * matched on save), the rest of the model is kept as its JSON in the column `content`.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores a model in a table whose key columns are TEXT columns, with the whole model also kept as
 * one JSON text in `content`, which Jackson writes and reads through fields only, ignoring unknown
 * properties. This differs from DBFlow's generated adapters, which give each field its own typed
 * column. Here every key is bound as text, booleans as 1 and 0, and loadFromCursor reads only
 * `content`. Each key's value is found by reflection: first a field named like the column in camel
 * case, then one named like the column itself, searched up the superclasses.
 */
public class JsonModelAdapter<T> extends ModelAdapter<T> {

    private static final String CONTENT = "content";

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Class<T> mModelClass;
    private final String mTableName;
    private final BaseProperty[] mKeys;

    public JsonModelAdapter(DatabaseDefinition database, Class<T> modelClass, String tableName, BaseProperty... keys) {
        super(database);
        mModelClass = modelClass;
        mTableName = tableName;
        mKeys = keys;
    }

    @Override
    public Class<T> getModelClass() {
        return mModelClass;
    }

    @Override
    public String getTableName() {
        return "`" + mTableName + "`";
    }

    @Override
    public IProperty[] getAllColumnProperties() {
        // Gives only the key columns, not one property per model field as a generated adapter
        // does.
        return mKeys;
    }

    private static String column(BaseProperty key) {
        return key.getCursorKey();
    }

    /** The model's value for a key column: the field named like the column in camel case. */
    private Object keyValue(T model, BaseProperty key) {
        String column = column(key);
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (char c : column.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        for (Class<?> c = mModelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (String fieldName : new String[] {name.toString(), column}) {
                try {
                    Field field = c.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.get(model);
                } catch (NoSuchFieldException e) {
                    // try the next name or the super class
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(mModelClass.getName() + " has no field for column " + column);
    }

    private String json(T model) {
        try {
            return MAPPER.writeValueAsString(model);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void bindToInsertValues(ContentValues values, T model) {
        for (BaseProperty key : mKeys) {
            values.put(column(key), keyText(model, key));
        }
        values.put(CONTENT, json(model));
    }

    @Override
    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, T model, int start) {
        int index = start;
        for (BaseProperty key : mKeys) {
            String value = keyText(model, key);
            if (value == null) {
                statement.bindNull(++index);
            } else {
                statement.bindString(++index, value);
            }
        }
        statement.bindString(++index, json(model));
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    /** A key value as the column keeps it (booleans as 1 and 0, as the conditions bind them). */
    private String keyText(T model, BaseProperty key) {
        Object value = keyValue(model, key);
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(T model) {
        ConditionGroup group = ConditionGroup.clause();
        for (BaseProperty key : mKeys) {
            group.and(new Condition("`" + column(key) + "`", "=", Collections.singletonList(keyText(model, key))));
        }
        return group;
    }

    @Override
    public boolean exists(T model, DatabaseWrapper wrapper) {
        ConditionGroup primary = getPrimaryConditionClause(model);
        List<String> args = new ArrayList<>();
        primary.appendArgs(args);
        Cursor cursor = wrapper.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE " + primary.getQuery(),
                args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getCreationQuery() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        StringBuilder primary = new StringBuilder();
        for (BaseProperty key : mKeys) {
            sql.append('`').append(column(key)).append("` TEXT, ");
            primary.append(primary.length() == 0 ? "" : ", ").append('`').append(column(key)).append('`');
        }
        sql.append('`').append(CONTENT).append("` TEXT");
        if (primary.length() > 0) {
            sql.append(", PRIMARY KEY(").append(primary).append(")");
        }
        return sql.append(")").toString();
    }

    @Override
    public void loadFromCursor(Cursor cursor, T model) {
        int index = cursor.getColumnIndex(CONTENT);
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        try {
            MAPPER.readerForUpdating(model).readValue(cursor.getString(index));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public T newInstance() {
        try {
            return mModelClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCompiledStatementQuery() {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (BaseProperty key : mKeys) {
            columns.append('`').append(column(key)).append("`, ");
            marks.append("?, ");
        }
        return "INSERT INTO " + getTableName() + "(" + columns + "`" + CONTENT + "`) VALUES (" + marks + "?)";
    }

    @Override
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    @Override
    public BaseProperty getProperty(String name) {
        for (BaseProperty key : mKeys) {
            if (column(key).equals(name.replace("`", ""))) {
                return key;
            }
        }
        throw new IllegalArgumentException("no column " + name + " in " + mTableName);
    }
}
