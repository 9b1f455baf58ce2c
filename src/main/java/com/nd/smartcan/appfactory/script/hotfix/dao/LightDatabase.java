/*
 * Lazily opens the light_app.db SQLite file shared by the light-app DAOs in this package, creating
 * its three tables the first time the file is opened.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 轻应用的数据库: 已安装的轻应用、正在更新的轻应用、校验记录各一张表
 */
final class LightDatabase {

    private static SQLiteOpenHelper sHelper;

    private LightDatabase() {
    }

    /**
     * synchronized stops concurrent first calls from building two helpers; the helper is built
     * once and kept in the static field. getWritableDatabase opens the file and runs onCreate when
     * the file does not exist yet.
     */
    static synchronized SQLiteDatabase get() {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(AppFactory.instance().getApplicationContext(), "light_app.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Both app tables share one schema so LightComponentDao can serve either one.
                    // The composite primary key is what turns replace-on-conflict into an upsert.
                    for (String table : new String[]{"light_component", "light_updating_component"}) {
                        db.execSQL("create table " + table + " (componentId text, type integer, createTime integer,"
                                + " location text, host text, version text, primary key (componentId, type))");
                    }
                    db.execSQL("create table light_component_verification (componentId text, type integer, md5 text)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
