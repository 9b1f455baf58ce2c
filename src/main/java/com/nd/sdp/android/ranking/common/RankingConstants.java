/*
 * Holds the ranking list's constants together with process-wide settings: click action names, the
 * rank strings of the top three, placeholder keys, item, style and display type codes, event bus
 * keys, feature flags, the server address and tenant name. getUserId looks up the logged-in user's
 * uid through UCManager. The public static fields that are not final are shared state that any
 * caller can reassign at runtime, so their values depend on what has run before they are read.
 */
package com.nd.sdp.android.ranking.common;

import android.util.Log;

import com.nd.sdp.android.ranking.BuildConfig;
import com.nd.smartcan.accountclient.UCManager;

public class RankingConstants {
    public static final String TAG = "RankingConstants";

    public static final class RANK_CLICK_ACTION {
        public static final String AVATAR = "avatar";

        public static final String CARD = "card";

        public static final String SIMULATION1 = "simulation1";
    }

    public static final class RANK {
        /**
         * Ranks are kept as strings because RankingItemData.isRank compares them by equals against
         * the rank text from JSON, so "01" or " 1" would not count as first.
         */
        public static final String FIRST = "1";

        public static final String SECOND = "2";

        public static final String THIRD = "3";
    }

    /**
     * 一些字段的替换key
     */
    public static final class RANK_PROVIDE_FIELD_KEY {
        /**rank_dest，用户排名 */
        public static final String RANK_DEST = "${rank_dest_pblrankinglist}";

        /**
         * uid，用户uid
         */
        public static final String UID_DEST = "${uid_dest_pblrankinglist}";
    }

    /**
     * 排名榜数据的类型
     */
    public static final class RankingItemType {
        // 等级徽章
        public static final int TYPE_LEVEL = 1;
        // 鲜花
        public static final int TYPE_FLOWER = 2;
        // 通用类型
        public static final int TYPE_COMMON = 3;
    }

    public static final class RankingStyleType {
        // 用户排名
        public static final int TYPE_USER = 0;
        // 组织排名
        public static final int TYPE_ORG = 1;
    }

    /**
     * 当前展示的样式
     */
    public static final class RankingCurShowType {
        // 标签页
        public static final int TYPE_SHOW_LIST = 0;
        // 瀑布流
        public static final int TYPE_SHOW_WATER_FALL = 1;
    }

    /**
     * 显示的类型
     */
    public static final class RankingShowType {
        /**
         * RANKING_SHOW_TYPE holds one of these codes and defaults to 2, which is TYPE_LIST_FIRST.
         */
        public static final int TYPE_LIST = 0;
        public static final int TYPE_WATER_FALL = 1;
        public static final int TYPE_LIST_FIRST = 2;
        public static final int TYPE_FALL_FIRST = 3;
    }

    public static final String EVENT_BUS_RANK_SHOW_STYLE_MENU = "EVENT_BUS_RANK_SHOW_STYLE_MENU";
    public static final String EVENT_BUS_RANK_REFRESH_LIST = "EVENT_BUS_RANK_REFRESH_LIST";
    public static final String KEY_RANK_HELP_TEXT = "KEY_RANK_HELP_TEXT";
    /**
     * These flags take their BuildConfig values when the class is initialised, but they are not
     * final and can be overwritten afterwards.
     */
    public static boolean MY_RANK_FIX = BuildConfig.MY_RANK_FIX;
    // 排行榜的显示类型，取值见 RankingShowType
    public static int RANKING_SHOW_TYPE = 2;
    // 默认是否发送鲜花
    public static boolean RANKING_SEND_FLOWER = BuildConfig.RANKING_SEND_FLOWER;
    // 默认是否可以进入个人中心
    public static boolean RANKING_JUMP_PERSONAL = BuildConfig.RANKING_JUMP_PERSONAL;
    // 是否显示标签页帮助按钮
    public static boolean RANKING_SHOW_HELP_BUTTON = BuildConfig.RANKING_SHOW_HELP_BUTTON;

    /** sdp排行榜server地址 */
    public static String SERVICE_RANKING = "http://ranking.example";
    /**
     * Unlike BaseParam.ORG_NAME, which is the key string "_orgName", this field holds a value.
     */
    public static String ORG_NAME = "0";

    /**
     * getUserId neither reads nor updates this field; it queries UCManager on each call instead.
     */
    public static long CURRENT_USER_ID = 2107145195L;

    /**
     * Returns 0 when UCManager has no current user, or when that user has no user object, and logs
     * which of the two was missing; otherwise it returns that user's uid. The result is not
     * cached, and every call also logs the returned id.
     */
    public static long getUserId() {
        long userId = 0;
        if (UCManager.getInstance().getCurrentUser() == null) {
            Log.d(TAG, "CurrentUser is null");
        } else if (UCManager.getInstance().getCurrentUser().getUser() == null) {
            Log.d(TAG, "User is null");
        } else {
            userId = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }

        Log.d("user======", "" + userId);

        return userId;
    }

    public static String sCMP_PARAM = "";
    public static String sCMP_TRANSMISSION_PARAM = "";
}
