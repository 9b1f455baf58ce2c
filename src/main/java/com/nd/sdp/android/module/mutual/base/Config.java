/*
 * Holds process-wide settings as static mutable fields and parses numeric ids from
 * ElearningConfigs. ChannelConfig sets the two study-variant flags from a list of type items.
 * PLATFORM picks the environment whose base URLs BaseManager reads when it first builds each API
 * client.
 */
package com.nd.sdp.android.module.mutual.base;

import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.manager.api.MutualPlatfrom;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Config {
	public static boolean sIsTest100 = true;
	//是否要显示搜索按钮
    public static boolean sShowSearchBtn = true;
    public static long sProjectId = 0L;
    public static long sClientId = 0L;
    public static String sAppKey = "";
    public static String sPageType = "main";
    /**
     * BaseManager reads this only when it first builds each cached API client, so a later change
     * leaves clients already created on their old endpoint.
     */
    public static IPlatform PLATFORM = MutualPlatfrom.FORMAL;

    public static boolean isMyStudy2 = false;
    public static boolean isForceStudy2 = false;

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Items are applied in order, so the last matching type wins. For "mystudy2" then "mystudy",
     * isMyStudy2 ends false. Null items and empty types are skipped, unknown types change nothing,
     * and a null list throws.
     */
    public static void ChannelConfig(List<StudyTypeItem> items) {
        for (StudyTypeItem item : items) {
            if (item == null || item.getType().isEmpty()) {
                continue;
            }
            if (item.getType().contentEquals("mystudy")) {
                Config.isMyStudy2 = false;
            } else if (item.getType().contentEquals("mystudy2")) {
                Config.isMyStudy2 = true;
            } else if (item.getType().contentEquals("forcestudy")) {
                Config.isForceStudy2 = false;
            } else if (item.getType().contentEquals("forcestudy2")) {
                Config.isForceStudy2 = true;
            }
        }
    }

    /**
     * Parses the client id from ElearningConfigs. A value that fails to parse is logged and yields
     * 0, and BaseManager treats 0 as no app id.
     */
    public static long getClientId() {
        long id = 0;
        try {
            id = Long.valueOf(ElearningConfigs.getClientId());
        } catch (NumberFormatException e) {
            Log.e("Config", "" + e);
        }
        return id;
    }

    public static long getProjectId() {
        long id = 0;
        try {
            id = Long.valueOf(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            Log.e("Config", "" + e);
        }
        return id;
    }
}
