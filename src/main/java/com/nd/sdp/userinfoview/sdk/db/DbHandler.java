/*
 * Runs the cache's SQLite reads and writes on the looper it is given, taking PayLoad messages
 * tagged uivs_query or uivs_update. Each operation first creates the table for the current
 * language and user, so data is kept per language and per current uid. Queries return cached rows
 * newer than a cut-off, ordered by _order, and pass them to the payload's listener. Updates
 * replace all rows for each component, uid and extra-parameter set they cover.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.ent.Triplet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.Const;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.functions.Action1;

public final class DbHandler extends Handler {
    private final static String TAG = "DbHandler";

    @Inject
    ILog mILog;

    @Inject
    DbHelper mDbHelper;

    /**
     * Opened once in the constructor, on the thread that creates the handler, and shared by every
     * message.
     */
    private final SQLiteDatabase mWritableDatabase;

    DbHandler(Looper looper) {
        super(looper);
        // Injection must come before the next line, which dereferences mDbHelper.
        Dagger.instance.getSDKCmp().inject(this);
        mWritableDatabase = mDbHelper.getWritableDatabase();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void createTableIfNotExit(SQLiteDatabase database) {
        long uid = Dagger.instance.getSDKCmp().getCurrentUid();
        // The SQL is formatted with the current language and uid, the two values
        // DbUtil.getCurrentTableName also uses for the table name.
        String sql = String.format(Locale.US, Const.Db.Sql.CREATE_TABLE_USER_INFO,
                UIVSUtil.getLanguage(), uid);
        database.execSQL(sql);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a PayLoad are dropped, and a what other than the two ids does nothing.
        if (!(msg.obj instanceof PayLoad)) {
            return;
        }
        PayLoad payLoad = (PayLoad) msg.obj;
        if (msg.what == R.id.uivs_update) {
            update(payLoad.getDBUserInfos());
        } else if (msg.what == R.id.uivs_query) {
            List<DBUserInfo> dbUserInfos = query(
                    payLoad.getComponent(),
                    payLoad.getUid(),
                    payLoad.getInvalidTime(),
                    payLoad.getExtraParams()
            );
            // The listener runs on this handler's thread with the list, which is empty when the
            // query failed before reading any rows.
            Action1 action1 = payLoad.getListAction1();
            //noinspection unchecked
            action1.call(dbUserInfos);
        }
    }

    @NonNull
    private List<DBUserInfo> query(String component, long uid, long invalidTimeStamp,
                                   Map<String, String> extraParams) {
        createTableIfNotExit(mWritableDatabase);
        Cursor cursor = null;
        List<DBUserInfo> dbUserInfos = new ArrayList<>();
        // The extra params are flattened to one string so they can be matched against the
        // ext_params column.
        String extraParamsString = UIVSUtil.flat(extraParams);
        String[] selectionArgs = new String[]{
                component,
                String.valueOf(uid),
                extraParamsString,
                String.valueOf(invalidTimeStamp)
        };
        try {
            // Rows match only on exact component, uid and flattened extras, and only if
            // update_time is strictly greater than the cut-off. With a cut-off of 1000, a row
            // stamped 1000 is skipped and one stamped 1001 is kept.
            cursor = mWritableDatabase.query(
                    DbUtil.getCurrentTableName(),
                    Const.Db.Table.PROJECTION,
                    "component = ? AND uid = ? AND ext_params = ? AND update_time > ?",
                    selectionArgs,
                    null,
                    null,
                    "_order"
            );
            while (cursor.moveToNext()) {
                DBUserInfo dbUserInfo = DbUtil.getDBUserInfo(component, uid, cursor);
                dbUserInfos.add(dbUserInfo);
            }
        } catch (Exception e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbUserInfos;
    }

    private void update(List<DBUserInfo> dbUserInfos) {
        createTableIfNotExit(mWritableDatabase);
        String currentTableName = DbUtil.getCurrentTableName();
        ContentValues contentValues = new ContentValues();
        // The set keeps distinct triples, so a batch of three infos for one user, component and
        // extras causes one delete followed by three inserts.
        Set<Triplet<String, Long, String>> componentUidExtParamsTripleSet = new HashSet<>();
        for (DBUserInfo dbUserInfo : dbUserInfos) {
            componentUidExtParamsTripleSet.add(new Triplet<>(
                    dbUserInfo.getComponentKey(),
                    dbUserInfo.getUid(),
                    dbUserInfo.getExtParamsString()));
        }
        for (Triplet<String, Long, String> triplet : componentUidExtParamsTripleSet) {
            String component = triplet.first;
            Long uid = triplet.second;
            String extParamsString = triplet.third;
            String[] selectionArgs = new String[]{component, String.valueOf(uid), extParamsString};
            // Old rows are removed before inserting, so entries the new batch no longer has do not
            // remain.
            mWritableDatabase.delete(currentTableName, "component = ? AND uid = ? AND ext_params = ?",
                    selectionArgs);
        }
        for (DBUserInfo dbUserInfo : dbUserInfos) {
            contentValues.clear();
            contentValues.put("component", dbUserInfo.getComponentKey());
            contentValues.put("uid", dbUserInfo.getUid());
            contentValues.put("type", dbUserInfo.getType());
            contentValues.put("mango_id", dbUserInfo.getMangoId());
            contentValues.put("error_code", dbUserInfo.getErrorCode());
            contentValues.put("_order", dbUserInfo.getOrder());
            contentValues.put("_text", dbUserInfo.getText());
            contentValues.put("dentry_id", dbUserInfo.getDentryId());
            contentValues.put("font_size", dbUserInfo.getFontSize());
            contentValues.put("icon_size", dbUserInfo.getIconSize());
            contentValues.put("fg_color", dbUserInfo.getFgColor());
            contentValues.put("bg_color", dbUserInfo.getBgColor());
            contentValues.put("mask", dbUserInfo.getMask());
            // ContentValues stores these booleans as 1 or 0, which DbUtil reads back.
            contentValues.put("mono", dbUserInfo.isMono());
            contentValues.put("auto", dbUserInfo.isAuto());
            contentValues.put("update_time", dbUserInfo.getUpdatedTime());
            contentValues.put("ext_params",
                    dbUserInfo.getExtParamsString());
            mWritableDatabase.insert(currentTableName, null, contentValues);
        }
    }
}
