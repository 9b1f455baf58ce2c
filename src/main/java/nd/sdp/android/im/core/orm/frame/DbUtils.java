/*
 * Maps objects to SQLite tables by reflection and shares one open database per file name. The
 * create methods open or reuse a database; saveOrUpdate, findAll, findFirst and delete first make
 * sure the class's table exists, then work with the fields from columns, which walks the class and
 * its superclasses for non-static, non-transient fields of a supported type. columnName, sqlType
 * and isAutoIncrement decide the schema, putValue turns field values into ContentValues, and read
 * rebuilds an object from a cursor through its no-argument constructor.
 */
package nd.sdp.android.im.core.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * Stores objects in an SQLite database, one table per class. A class's table and columns come
 * from its annotations ({@link Table}, {@link Column}, {@link Id}); every other field of a plain
 * type (numbers, text, boolean, bytes) is a column under its own name unless it is
 * {@link Transient}. A table is created when it is first used.
 */
public class DbUtils {
    /**
     * Cache of open databases keyed by file name, reached only from the synchronized create
     * methods.
     */
    private static final Map<String, DbUtils> instances = new HashMap<>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** The database of the IM SDK with this name, opened once; provider prefixes its file name. */
    public static synchronized DbUtils create(String provider, int version, String dbName) {
        // The file name is the provider, an underscore and the name; for example "im_sdk" and
        // "message_index.db" give "im_sdk_message_index.db".
        return create(IMSDKGlobalVariable.getContext(), provider + "_" + dbName, version);
    }

    public static synchronized DbUtils create(Context context, String dbName, int version) {
        DbUtils utils = instances.get(dbName);
        // A cached database that has been closed is opened again and replaces the cache entry.
        if (utils == null || !utils.database.isOpen()) {
            SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // The version is only raised, never lowered. IMDbUtils.createDefaultCommon passes 0,
            // so the stored version is left alone for its own upgrade check.
            if (db.getVersion() < version) {
                db.setVersion(version);
            }
            utils = new DbUtils(db);
            instances.put(dbName, utils);
        }
        return utils;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Does nothing, so one holder cannot close the database that other holders of the same name
     * still use.
     */
    public void close() {
        // The database is shared by every user of this name and stays open.
    }

    // ---- raw SQL ----

    public Cursor execQuery(String sql) throws DbException {
        try {
            // SQLite runtime errors are wrapped in DbException, and every query and statement
            // below does the same.
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(SqlInfo info) throws DbException {
        try {
            // The bind arguments are passed as strings, as rawQuery requires.
            return database.rawQuery(info.getSql(), info.getBindArgsAsStrings());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(SqlInfo info) throws DbException {
        try {
            database.execSQL(info.getSql(), info.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- tables ----

    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        // An empty or missing @Table name falls back to the simple class name; SDPMessageImpl
        // gives "messages", and a class without @Table gives its own simple name.
        return table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        createTableIfNotExist(type, getTableName(type), true);
    }

    /**
     * Creates the class's table under the given name when it is missing; with runAfterCreated,
     * the SQL the class gives to run after creation is run too (once: threads that find it missing take turns
     * in a transaction).
     */
    public void createTableIfNotExist(Class<?> type, String tableName, boolean runAfterCreated) throws DbException {
        // This first check runs outside any transaction; createTable checks again inside the
        // transaction.
        if (tableExists(tableName)) {
            return;
        }
        database.beginTransaction();
        try {
            createTable(type, tableName, runAfterCreated);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void createTable(Class<?> type, String tableName, boolean runAfterCreated) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        boolean first = true;
        // Checked inside the transaction, so only the thread that actually creates the table runs
        // the after-create SQL; a thread that finds it already made skips that step.
        boolean existed = tableExists(tableName);
        for (Field field : columns(type)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            // Each column is its quoted name and SQL type; for example the long field msgId with
            // @Column "msgId" gives "msgId" INTEGER.
            sql.append('"').append(columnName(field)).append("\" ").append(sqlType(field.getType()));
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(" PRIMARY KEY");
                // AUTOINCREMENT is added only for an integer id without @NoAutoIncrement; such a
                // field maps to INTEGER, which SQLite requires for AUTOINCREMENT.
                if (isAutoIncrement(field)) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            if (field.isAnnotationPresent(NotNull.class)) {
                sql.append(" NOT NULL");
            }
        }
        sql.append(')');
        execNonQuery(sql.toString());
        Table table = type.getAnnotation(Table.class);
        // The @Table after-create SQL runs only when the table did not exist before,
        // runAfterCreated is set and the SQL is not empty.
        if (!existed && runAfterCreated && table != null && table.execAfterTableCreated().length() > 0) {
            execNonQuery(table.execAfterTableCreated());
        }
    }

    public boolean tableExists(String tableName) throws DbException {
        Cursor cursor = execQuery(new SqlInfo("SELECT name FROM sqlite_master WHERE type='table' AND name=?", tableName));
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void dropTable(Class<?> type) throws DbException {
        dropTable(type, getTableName(type));
    }

    public void dropTable(Class<?> type, String table) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS \"" + table + "\"");
    }

    // ---- rows ----

    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdate(entity, getTableName(entity.getClass()));
    }

    /** Inserts the object, or replaces the row with the same primary key. */
    public void saveOrUpdate(Object entity, String tableName) throws DbException {
        // The row is written under the given table name, which may differ from the class's own
        // table name.
        createTableIfNotExist(entity.getClass(), tableName, true);
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field field : columns(entity.getClass())) {
            if (field.isAnnotationPresent(Id.class)) {
                idField = field;
                Object id = get(field, entity);
                // An auto-increment id that is null or at most 0 is left out so SQLite assigns
                // one; for example id 0 gets a new row id, while id 5 replaces the row with key 5.
                if (isAutoIncrement(field) && (id == null || ((Number) id).longValue() <= 0)) {
                    continue;
                }
            }
            putValue(values, columnName(field), get(field, entity));
        }
        try {
            // CONFLICT_REPLACE deletes a row with the same key and inserts the new one; -1 means
            // nothing was stored.
            long rowId = database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new DbException("not stored in " + tableName);
            }
            // The row id is written back into an auto-increment id field, narrowed to int for an
            // int or Integer field.
            if (idField != null && isAutoIncrement(idField)) {
                set(idField, entity, rowId);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        // All objects are saved in one transaction, so a DbException from any of them ends it
        // before it is marked successful and none are kept.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        return findAll(Selector.from(type));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, getTableName(selector.getEntityType()));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        Class<?> type = selector.getEntityType();
        createTableIfNotExist(type, tableName, true);
        List<T> result = new ArrayList<>();
        // The selector builds the SQL and its arguments for the given table; each row becomes one
        // object through read.
        Cursor cursor = execQuery(selector.toSqlInfo(tableName));
        try {
            while (cursor.moveToNext()) {
                result.add((T) read(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return findFirst(selector, getTableName(selector.getEntityType()));
    }

    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        // Asks for one row only and gives null when the query finds none.
        List<T> list = findAll(selector.limit(1), tableName);
        return list.isEmpty() ? null : list.get(0);
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        String table = getTableName(type);
        createTableIfNotExist(type, table, true);
        // A null where gives no WHERE clause, so every row is deleted, which is what deleteAll
        // relies on.
        String clause = where == null ? "" : where.toString();
        execNonQuery(new SqlInfo("DELETE FROM \"" + table + "\"" + (clause.length() > 0 ? " WHERE " + clause : ""),
                where == null ? new Object[0] : where.getArgs()));
    }

    public void deleteAll(Class<?> type) throws DbException {
        delete(type, null);
    }

    // ---- mapping ----

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // The walk goes from the class up through its superclasses, so the subclass's fields come
        // first and inherited fields are columns too.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class) || sqlType(field.getType()) == null) {
                    continue;
                }
                // Made accessible so that private and protected fields can be read and written.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        Id id = field.getAnnotation(Id.class);
        if (id != null && id.column().length() > 0) {
            return id.column();
        }
        Column column = field.getAnnotation(Column.class);
        // An @Id column name takes precedence over @Column, and the field's own name is used when
        // neither gives one.
        return column != null && column.column().length() > 0 ? column.column() : field.getName();
    }

    private static boolean isAutoIncrement(Field field) {
        Class<?> t = field.getType();
        // Only int, long and their boxed types can auto-increment.
        return !field.isAnnotationPresent(NoAutoIncrement.class)
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Null means the type is not stored; columns uses this to leave the field out.
        return null;
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field field, Object entity, long value) throws DbException {
        try {
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(entity, (int) value);
            } else {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            // Booleans are stored as 1 or 0; read turns any non-zero value back into true.
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Number) {
            if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                // Every integer type is widened to long, and float and double are widened to
                // double.
                values.put(column, ((Number) value).longValue());
            }
        } else {
            // Only String fields reach here, since columns keeps no other type.
            values.put(column, String.valueOf(value));
        }
    }

    private static Object read(Class<?> type, Cursor cursor) throws DbException {
        try {
            // Needs a no-argument constructor; it is made accessible so that a private one works
            // as well.
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(columnName(field));
                // A field whose column is missing from the cursor is skipped and keeps the value
                // the constructor gave it.
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    // A NULL column leaves a primitive field at its default, for example 0 or
                    // false, and sets a boxed field to null.
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    // A byte has no cursor getter of its own, so it is read as an int and
                    // narrowed.
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }
}
