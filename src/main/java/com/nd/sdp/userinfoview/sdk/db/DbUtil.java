/*
 * Names the cache table for the current language and user, and turns a cursor row into a
 * DBUserInfo.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.Locale;

final class DbUtil {
    private DbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The language fills %1$s and the current uid fills %2$d. With language "en" and uid 1001 the
     * name is "infos_en_1001", so each current user and language gets its own table.
     */
    static String getCurrentTableName() {
        long currentUid = Dagger.instance.getSDKCmp().getCurrentUid();
        return String.format(Locale.US, "infos_%1$s_%2$d", UIVSUtil.getLanguage(),
                currentUid);
    }

    /**
     * Converts the cursor's current row; the caller moves the cursor, and component and uid come
     * from the arguments rather than the row.
     */
    static DBUserInfo getDBUserInfo(String component, long uid, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // projection, so every listed column must be selected. The indexes are looked up again for
        // every row.
        int type = cursor.getColumnIndexOrThrow("type");
        int mangoId = cursor.getColumnIndexOrThrow("mango_id");
        int errorCode = cursor.getColumnIndexOrThrow("error_code");
        int order = cursor.getColumnIndexOrThrow("_order");
        int text = cursor.getColumnIndexOrThrow("_text");
        int dentryId = cursor.getColumnIndexOrThrow("dentry_id");
        int fontSize = cursor.getColumnIndexOrThrow("font_size");
        int iconSize = cursor.getColumnIndexOrThrow("icon_size");
        int fgColor = cursor.getColumnIndexOrThrow("fg_color");
        int bgColor = cursor.getColumnIndexOrThrow("bg_color");
        int mask = cursor.getColumnIndexOrThrow("mask");
        int mono = cursor.getColumnIndexOrThrow("mono");
        int auto = cursor.getColumnIndexOrThrow("auto");
        int updateTime = cursor.getColumnIndexOrThrow("update_time");
        int extParams = cursor.getColumnIndexOrThrow("ext_params");

        // Values are read by type: ints for error code, order and icon size, a long for update
        // time, and strings for the rest.
        String mangoIdString = cursor.getString(mangoId);
        int errorCodeInt = cursor.getInt(errorCode);
        int orderInt = cursor.getInt(order);
        String typeString = cursor.getString(type);
        String textString = cursor.getString(text);
        String dentryIdString = cursor.getString(dentryId);
        String fontSizeString = cursor.getString(fontSize);
        int iconSizeInt = cursor.getInt(iconSize);
        String fgColorString = cursor.getString(fgColor);
        String bgColorString = cursor.getString(bgColor);
        String maskString = cursor.getString(mask);
        boolean monoBoolean = getSqliteBoolean(cursor.getInt(mono));
        boolean autoBoolean = getSqliteBoolean(cursor.getInt(auto));
        long updateTimeLong = cursor.getLong(updateTime);
        String extParamsString = cursor.getString(extParams);

        return new DBUserInfo(mangoIdString, errorCodeInt, orderInt, component, uid, typeString,
                textString, dentryIdString, fontSizeString, iconSizeInt, fgColorString,
                bgColorString, maskString, monoBoolean, autoBoolean, updateTimeLong,
                extParamsString);
    }

    /**
     * Only exactly 1 means true, so 0 and 2 both give false, matching the 1 stored for true.
     */
    private static boolean getSqliteBoolean(int flag) {
        return flag == 1;
    }
}
