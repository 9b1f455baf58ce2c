/*
 * Holds the SDK's shared constants: identity strings, API paths with placeholders, cache timing,
 * event and property names, SharedPreferences file and key names, and the SQLite schema for cached
 * user info. The nested Db.Table names and the PROJECTION list follow the same column order as
 * Db.Sql.CREATE_TABLE_USER_INFO. The table name and the create statement carry format specifiers
 * that a caller fills in. Every class here has a private constructor, so none of them is
 * instantiated.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 常量
 *
 */
public final class Const {

    /**
     * 60 * 60 * 24 is 86,400 seconds, one day.
     */
    public static final int DEFAULT_EXPIRATION_SECOND = 60 * 60 * 24;

    public static final String HOST = "host";
    public static final String COMPONENT_ID = "com.nd.sdp.component.userinfo-view-single-app";
    public static final String PLATFORM = "Android";


    /**
     * 获取用户信息的api。
     */
    public static final class Api {
        private Api() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /** api 为用户信息地址 */
        public static final String USER_INFO = "/users/${component}/infos/actions/query?platform=${platform}";
        /** api 为cs服务会话 */
        public static final String CS_SESSION = "/cs/sessions";
    }

    public static final int INVALID_UID = -1;
    public static final String INVALID_DENTRY_ID = "-1";
    public static final int MAX_REQUEST_UID_COUNT = 20;
    /**
     * DEFAULT_EXPIRATION_SECOND * 1000 is evaluated in int and only then widened to long. 86,400 *
     * 1000 = 86,400,000 ms fits, but a second count above 2,147,483 would overflow before
     * widening.
     */
    public static final long EXPIRE_DURATION = DEFAULT_EXPIRATION_SECOND * 1000;

    public static final String EVENT_CLICK_PERSON_AVATAR = "uv_on_click_person_avatar";
    public static final String PROPERTY_CACHE_EXPIRATION_SECOND = "uv_cache_expiration_second";
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE = "uiv_click_avatar_pre";
    public static final String EVENT_CLICK_PERSON_AVATAR_PRE_RESULT = "uiv_click_avatar_pre_result";

    public static final String EVENT_KEY_COMPONENT = "component";
    public static final String EVENT_KEY_UID = "uid";

    public static final String TAG_PREFIX = "UIV";
    public static final String UNKNOWN_HOST = "unknown_host";
    public static final String SP_FILE = "user-info-view";
    public static final String SP_SESSION = "session";
    /**
     * Format template taking one integer; for example, String.format with 3 gives
     * interception_log_list_3.
     */
    public static final String SP_INTERCEPTION_LOG = "interception_log_list_%d";
    public static final String SEPARATOR = "@@";

    public static final String KEY_NEW_LANG = "new_lang";

    private Const() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class Db {
        private Db() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final String DB_NAME = "user-info-view.db";
        public static final int DATABASE_VERSION = 1;
        /**
         * Positional template where %1$s takes a string and %2$d an integer, so formatting with
         * "abc" and 7 gives infos_abc_7.
         */
        public static final String TABLE_USER_INFO = "infos_%1$s_%2$d";

        public static final class Table {
            private Table() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public static final String COMPONENT = "component";
            public static final String UID = "uid";
            public static final String TYPE = "type";
            public static final String MANGO_ID = "mango_id";
            public static final String ERROR_CODE = "error_code";
            /**
             * The leading underscore keeps this column name from being the SQL keyword ORDER.
             */
            public static final String ORDER = "_order";
            public static final String TEXT = "_text";
            public static final String DENTRY_ID = "dentry_id";
            public static final String FONT_SIZE = "font_size";
            public static final String ICON_SIZE = "icon_size";
            public static final String FG_COLOR = "fg_color";
            public static final String BG_COLOR = "bg_color";
            public static final String MASK = "mask";
            public static final String MONO = "mono";
            public static final String AUTO = "auto";
            public static final String UPDATE_TIME = "update_time";
            public static final String EXT_PARAMS = "ext_params";

            /**
             * Seventeen names in the same order as the columns in CREATE_TABLE_USER_INFO, so index
             * i of a cursor queried with this array is column PROJECTION[i]. A new column must be
             * added to both.
             */
            public static final String[] PROJECTION = {
                    COMPONENT,
                    UID,
                    TYPE,
                    MANGO_ID,
                    ERROR_CODE,
                    ORDER,
                    TEXT,
                    DENTRY_ID,
                    FONT_SIZE,
                    ICON_SIZE,
                    FG_COLOR,
                    BG_COLOR,
                    MASK,
                    MONO,
                    AUTO,
                    UPDATE_TIME,
                    EXT_PARAMS
            };

            /**
             * Three ? arguments are bound in order: component, uid, ext_params. The ext_params
             * column matches only on exact text equality.
             */
            public static final String SELECTION = "component = ? AND uid = ? AND ext_params = ?";
            /**
             * Adds a fourth argument compared with a strict greater-than, so a row whose
             * update_time equals the bound value is excluded.
             */
            public static final String SELECTION_TIME = "component = ? AND uid = ? AND ext_params = ? AND update_time > ?";
        }

        public static final class Sql {
            private Sql() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Only the column clauses are formatted here; the table name keeps TABLE_USER_INFO's
             * %1$s and %2$d. Formatting the whole statement with "abc" and 7 therefore yields
             * CREATE TABLE IF NOT EXISTS infos_abc_7 (component TEXT NOT NULL ON CONFLICT FAIL,
             * and so on. NOT NULL ON CONFLICT FAIL makes SQLite abort an insert that leaves such a
             * column null. No primary key or UNIQUE constraint is declared, so the schema itself
             * accepts duplicate rows for one component and uid.
             */
            public static final String CREATE_TABLE_USER_INFO =
                    "CREATE TABLE IF NOT EXISTS " + TABLE_USER_INFO +
                            String.format(Locale.US, " (%s TEXT NOT NULL ON CONFLICT FAIL,", Table.COMPONENT) +
                            String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.UID) +
                            String.format(Locale.US, " %s TEXT NOT NULL ON CONFLICT FAIL,", Table.TYPE) +
                            String.format(Locale.US, " %s TEXT NOT NULL ON CONFLICT FAIL,", Table.MANGO_ID) +
                            String.format(Locale.US, " %s INTEGER,", Table.ERROR_CODE) +
                            String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.ORDER) +
                            String.format(Locale.US, " %s TEXT,", Table.TEXT) +
                            String.format(Locale.US, " %s TEXT,", Table.DENTRY_ID) +
                            String.format(Locale.US, " %s TEXT,", Table.FONT_SIZE) +
                            String.format(Locale.US, " %s INTEGER,", Table.ICON_SIZE) +
                            String.format(Locale.US, " %s TEXT,", Table.FG_COLOR) +
                            String.format(Locale.US, " %s TEXT,", Table.BG_COLOR) +
                            String.format(Locale.US, " %s TEXT,", Table.MASK) +
                            String.format(Locale.US, " %s INTEGER,", Table.MONO) +
                            String.format(Locale.US, " %s INTEGER,", Table.AUTO) +
                            String.format(Locale.US, " %s INTEGER NOT NULL ON CONFLICT FAIL,", Table.UPDATE_TIME) +
                            String.format(Locale.US, " %s TEXT)", Table.EXT_PARAMS);
        }
    }
}
