/*
 * Reads and writes light-app rows in the SQLite table named by table(), through the shared
 * LightDatabase connection. query builds an equality filter from a column map and maps each row by
 * column position. update and insert write all six fields with insertWithOnConflict. Subclasses
 * reuse every method against another table by overriding table().
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已安装的轻应用表
 */
public class LightComponentDao {

    private static final LightComponentDao INSTANCE = new LightComponentDao();

    /**
     * Subclasses override this, and every statement in this class goes through it.
     */
    protected String table() {
        return "light_component";
    }

    public static LightComponentDao getInstance() {
        return INSTANCE;
    }

    /** 各列等于给定值的行 */
    public List<LightComponent> query(Map<String, Object> where) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Map.Entry<String, Object> column : where.entrySet()) {
            // Keys are joined as "k1 = ? and k2 = ?" and their values are bound as strings; for
            // example, componentId=a and type=1 bind "a" and "1". An empty map gives a null
            // selection, which matches every row.
            selection.append(args.isEmpty() ? "" : " and ").append(column.getKey()).append(" = ?");
            args.add(String.valueOf(column.getValue()));
        }
        List<LightComponent> result = new ArrayList<LightComponent>();
        Cursor cursor = LightDatabase.get().query(table(), null, selection.length() == 0 ? null : selection.toString(),
                args.toArray(new String[0]), null, null, null);
        try {
            while (cursor.moveToNext()) {
                LightComponent component = new LightComponent();
                // A null column list returns the columns in table definition order: componentId,
                // type, createTime, location, host, version. These indices depend on that order.
                component.setComponentId(cursor.getString(0));
                component.setType(cursor.getInt(1));
                component.setCreateTime(cursor.getLong(2));
                // valueOf throws if the stored location text is not an enum constant name.
                component.setLocation(LightComponent.Location.valueOf(cursor.getString(3)));
                component.setHost(cursor.getString(4));
                component.setVersion(cursor.getString(5));
                result.add(component);
            }
        } finally {
            // The finally block closes the cursor even if mapping a row throws.
            cursor.close();
        }
        return result;
    }

    public List<LightComponent> queryAll() {
        return query(new java.util.HashMap<String, Object>());
    }

    public LightComponent getItemFromDB(String componentId, int type) {
        Map<String, Object> where = new java.util.HashMap<String, Object>();
        where.put("componentId", componentId);
        where.put("type", type);
        List<LightComponent> list = query(where);
        // The primary key (componentId, type) allows at most one matching row; the method returns
        // null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    public void update(LightComponent component) {
        // CONFLICT_REPLACE makes this an upsert on (componentId, type): an existing row for the
        // same app is overwritten.
        LightDatabase.get().insertWithOnConflict(table(), null, values(component), android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** replace 为 false 时已有的轻应用不变 */
    public void insert(List<LightComponent> components, boolean replace) throws SQLException {
        for (LightComponent component : components) {
            long row = LightDatabase.get().insertWithOnConflict(table(), null, values(component), replace
                    ? android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE : android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE);
            // With CONFLICT_IGNORE, -1 means an existing row was kept, so only replace mode treats
            // -1 as a failure. Rows written before the throw stay in the table.
            if (row == -1 && replace) {
                throw new SQLException("insert " + component.getComponentId());
            }
        }
    }

    public void addLightComponentList(List<LightComponent> components) throws SQLException {
        insert(components, true);
    }

    public void clear() {
        LightDatabase.get().delete(table(), null, null);
    }

    private static ContentValues values(LightComponent component) {
        ContentValues values = new ContentValues();
        values.put("componentId", component.getComponentId());
        values.put("type", component.getType());
        values.put("createTime", component.getCreateTime());
        values.put("location", component.getLocation().name());
        values.put("host", component.getHost());
        values.put("version", component.getVersion());
        return values;
    }
}
