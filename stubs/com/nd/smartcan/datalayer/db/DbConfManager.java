/* Stand-in for the maker's data layer SDK (not served): tables declared by JSON, with their versions, in one SQLite database. */
package com.nd.smartcan.datalayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * A table is declared as JSON: [{"table_name": ..., "version": n, "columns": [[name, type, default], ...]}].
 * updateTable creates each table, or adds the columns it lacks, and records its version.
 */
public class DbConfManager {
    private static DbConfManager sInstance;
    private final SQLiteOpenHelper mHelper;

    private DbConfManager() {
        mHelper = new SQLiteOpenHelper(AppContextUtils.getContext(), "smartcan_datalayer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table table_versions (table_name text primary key, version integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbConfManager shareInstance() {
        if (sInstance == null) {
            sInstance = new DbConfManager();
        }
        return sInstance;
    }

    public SQLiteDatabase getDatabase() {
        return mHelper.getWritableDatabase();
    }

    /** The version recorded for a table; 0 when it was never declared. */
    public int getVersion(String tableName) {
        Cursor c = getDatabase().rawQuery("select version from table_versions where table_name = ?", new String[]{tableName});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void updateTable(String json) {
        SQLiteDatabase db = getDatabase();
        try {
            JSONArray tables = new JSONArray(json);
            for (int i = 0; i < tables.length(); i++) {
                JSONObject table = tables.getJSONObject(i);
                String name = table.getString("table_name");
                Set<String> existing = new HashSet<>();
                Cursor c = db.rawQuery("pragma table_info(\"" + name + "\")", null);
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndex("name")));
                }
                c.close();
                JSONArray columns = table.getJSONArray("columns");
                StringBuilder create = new StringBuilder();
                for (int j = 0; j < columns.length(); j++) {
                    JSONArray col = columns.getJSONArray(j);
                    String def = "\"" + col.getString(0) + "\" " + col.getString(1) + " default " + col.getString(2);
                    if (existing.isEmpty()) {
                        create.append(create.length() == 0 ? "" : ", ").append(def);
                    } else if (!existing.contains(col.getString(0))) {
                        db.execSQL("alter table \"" + name + "\" add column " + def);
                    }
                }
                if (existing.isEmpty()) {
                    db.execSQL("create table \"" + name + "\" (" + create + ")");
                }
                ContentValues v = new ContentValues();
                v.put("table_name", name);
                v.put("version", table.getInt("version"));
                db.insertWithOnConflict("table_versions", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad table declaration", e);
        }
    }
}
