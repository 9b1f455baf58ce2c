package com.nd.android.weiboui.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.weibo.WeiboEnvironment;

import java.io.Serializable;

/**
 * The server's posting rule for the current user: when official posting is on, only users with an
 * operating right may post. It is kept in the app's preferences between runs.
 */
public class PermissionConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String PREFERENCES = "weibo_permission_config";

    public int operRight;
    public boolean useOfficial;

    public boolean isHavePostWeiboPermission() {
        return !useOfficial || operRight > 0;
    }

    public static void saveToSharedPreference(Context context, PermissionConfigInfo info) {
        WeiboEnvironment.permissionConfig = info;
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt("oper_right", info.operRight).putBoolean("use_official", info.useOfficial).apply();
    }

    public static PermissionConfigInfo getFromSharedPreference(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        PermissionConfigInfo info = new PermissionConfigInfo();
        info.operRight = preferences.getInt("oper_right", 0);
        info.useOfficial = preferences.getBoolean("use_official", false);
        WeiboEnvironment.permissionConfig = info;
        return info;
    }
}
