/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a statement on one model's table that
 * runs on the table's database. Values are bound as parameters; getQuery renders the statement
 * as text with the values as SQL literals, for callers that hand the text on.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T> {

    protected final String mHead;
    protected final Class<T> mTable;

    BaseModelQueriable(String head, Class<T> table) {
        mHead = head;
        mTable = table;
    }

    /** The WHERE conditions, or null for none. */
    protected abstract SQLOperator conditions();

    private String sql() {
        String table = FlowManager.getModelAdapter(mTable).getTableName();
        SQLOperator where = conditions();
        String whereSql = where == null || where.getQuery().isEmpty() ? "" : " WHERE " + where.getQuery();
        return mHead + " FROM " + table + whereSql;
    }

    private String[] args() {
        List<String> args = new ArrayList<>();
        if (conditions() != null) {
            conditions().appendArgs(args);
        }
        return args.toArray(new String[0]);
    }

    public String getQuery() {
        String sql = sql();
        StringBuilder sb = new StringBuilder();
        String[] args = args();
        int arg = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            sb.append(c == '?' && arg < args.length ? DatabaseUtils.sqlEscapeString(args[arg++]) : String.valueOf(c));
        }
        return sb.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(mTable).getWritableDatabase();
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mTable);
        List<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql(), args());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        Cursor cursor = wrapper.rawQuery(sql(), args());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement (a DELETE) without reading rows. */
    public void query() {
        database().execSQL(sql(), args());
    }
}
