/*
 * Opens the user-info-view.db SQLite file at schema version 1 using the application context.
 * Creation makes no tables, since DbHandler creates per-user tables on demand. A version upgrade
 * deletes the database file instead of migrating it.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;

import java.io.File;

import javax.inject.Inject;

final class DbHelper extends SQLiteOpenHelper {

    @Inject
    DbHelper(@AppContext Context context) {
        super(context.getApplicationContext(), "user-info-view.db", null, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        deleteDb();
    }

    private void deleteDb() {
        // Uses the SDK component's application context, not the one passed to the constructor.
        Context appContext = Dagger.instance.getSDKCmp().getAppContext();
        String name = "user-info-view.db";
        File databasePath = appContext.getDatabasePath(name);
        // A file that does not exist is ignored, and a failed delete raises UIVException.
        if (databasePath.exists()) {
            boolean delete = databasePath.delete();
            if (!delete) {
                throw new UIVException("Delete db failed!!!");
            }
        }
    }

}
