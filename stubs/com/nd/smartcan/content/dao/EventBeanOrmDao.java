/* Stand-in for EventBeanOrmDao of the maker's data-collection SDK (not served): dataCollectionTable in the app's SQLite database. */
package com.nd.smartcan.content.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EventBeanOrmDao {

    private static final String TABLE = "dataCollectionTable";
    private static SQLiteOpenHelper sHelper;

    private static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            Context context = AppFactory.instance().getApplicationContext();
            sHelper = new SQLiteOpenHelper(context, "data_collection.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("create table " + TABLE + " (saveId integer primary key autoincrement, traceName text,"
                            + " eventName text, extendInfo text, ua text)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public List<EventBean> query(String column, Object value) {
        return query(Collections.singletonMap(column, value));
    }

    /** Rows whose columns equal every given value. */
    public List<EventBean> query(Map<String, Object> where) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[where.size()];
        int i = 0;
        for (Map.Entry<String, Object> column : where.entrySet()) {
            selection.append(i == 0 ? "" : " and ").append(column.getKey()).append(" = ?");
            args[i++] = String.valueOf(column.getValue());
        }
        List<EventBean> beans = new ArrayList<EventBean>();
        Cursor cursor = db().query(TABLE, null, selection.toString(), args, null, null, "saveId");
        try {
            while (cursor.moveToNext()) {
                EventBean bean = new EventBean();
                bean.setSaveId(cursor.getLong(cursor.getColumnIndexOrThrow("saveId")));
                bean.setTraceName(cursor.getString(cursor.getColumnIndexOrThrow("traceName")));
                bean.setEventName(cursor.getString(cursor.getColumnIndexOrThrow("eventName")));
                bean.setExtendInfo(cursor.getString(cursor.getColumnIndexOrThrow("extendInfo")));
                bean.setUa(cursor.getString(cursor.getColumnIndexOrThrow("ua")));
                beans.add(bean);
            }
        } finally {
            cursor.close();
        }
        return beans;
    }

    public void insert(EventBean bean) {
        bean.setSaveId(db().insert(TABLE, null, values(bean)));
    }

    public void update(EventBean bean) {
        db().update(TABLE, values(bean), "saveId = ?", new String[]{String.valueOf(bean.getSaveId())});
    }

    /** Runs an update or delete statement and returns the number of rows it changed. */
    public int executeRaw(String sql) {
        SQLiteDatabase db = db();
        db.execSQL(sql);
        Cursor cursor = db.rawQuery("select changes()", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues values(EventBean bean) {
        ContentValues values = new ContentValues();
        values.put("traceName", bean.getTraceName());
        values.put("eventName", bean.getEventName());
        values.put("extendInfo", bean.getExtendInfo());
        values.put("ua", bean.getUa());
        return values;
    }
}
