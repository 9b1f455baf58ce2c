/*
 * Stores one group level as a row in contact_group_level and turns its stored JSON into typed
 * privileges and upgrade conditions. Only the row id, level ID, level number, name, icon URL and
 * raw JSON are columns. The privilege and condition lists are transient caches that loadPrivileges
 * and loadConditions fill on first use by parsing levelRaw into a GroupLevelSetting. Each public
 * privilege or condition getter scans its cached list for the first entry whose type matches,
 * ignoring case, and returns a new value object or null. setLevelRaw empties both caches, so the
 * next getter parses the new JSON.
 */
package nd.sdp.android.im.sdk.group.level.db;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeAlbumCapacity;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeAvatarEffect;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeMeetingCapacity;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeMemberCapacity;
import nd.sdp.android.im.sdk.group.level.data.PriviledgeShareCapacity;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAcceded;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionActived;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionAvatar;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionPay;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionProfiled;
import nd.sdp.android.im.sdk.group.level.data.UpgradeConditionTalker;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;
import nd.sdp.android.im.sdk.group.level.http.bean.LevelPrivilege;
import nd.sdp.android.im.sdk.group.level.http.bean.LevelUpgradeCondition;

/**
 * Group Level信息
 */
@Table(name = GroupLevelInfo.TABLE_NAME, execAfterTableCreated =
        "CREATE INDEX IF NOT EXISTS contact_group_level_idx ON " + GroupLevelInfo.TABLE_NAME
        + "(" +  GroupLevelInfo.FIELD_LEVEL_ID + ")")
public class GroupLevelInfo {
    /**
     * Also used in the table annotation, which creates an index on the level-ID column after the
     * table is made; getGroupLevelInfo in GroupLevelDbOperator filters on that column.
     */
    public static final String TABLE_NAME = "contact_group_level";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_LEVEL_ID = "_level_id";
    public static final String FIELD_LEVEL_NUM = "_level_num";
    public static final String FIELD_LEVEL_NAME = "_level_name";
    public static final String FIELD_LEVEL_RAW = "_level_raw";
    public static final String FIELD_ICON_URL = "_icon_url";
    /**
     * Row key in the _id column, distinct from levelId, which is the level's own ID from the
     * setting data.
     */
    @Id(column = FIELD_ID)
    private Long id;

    @Column(column = FIELD_LEVEL_ID)
    private int levelId;

    @Column(column = FIELD_LEVEL_NUM)
    private int levelNum;

    @Column(column = FIELD_LEVEL_NAME)
    private String levelName = "";

    @Column(column = FIELD_ICON_URL)
    private String iconUrl = "";

    /**
     * Full level setting as a JSON string. Every privilege and condition getter derives its result
     * from this field, not from the other columns.
     */
    @Column(column = FIELD_LEVEL_RAW)
    private String levelRaw;

    /**
     * Not stored in the table. It starts empty so that the first getter triggers a parse, and it
     * holds the parsed list from then on.
     */
    @Transient
    private List<LevelPrivilege> privileges = new ArrayList<>();

    @Transient
    private List<LevelUpgradeCondition> conditions = new ArrayList<>();

    /**
     * 构造方法
     */
    public GroupLevelInfo() {
        // Keeps the field initial values: empty name and icon URL, empty caches, and a null id and
        // levelRaw.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造方法
     * @param levelId 等级ID
     * @param levelNum 等级序号
     * @param levelName 等级名称
     * @param iconUrl 等级图标
     * @param levelRaw 等级信息，json字符串
     */
    public GroupLevelInfo(int levelId, int levelNum, String levelName, String iconUrl, String levelRaw) {
        // The id is not set here and stays null. The caches start empty and fill when a getter
        // first needs them.
        this.levelId = levelId;
        this.levelNum = levelNum;
        this.levelName = levelName;
        this.iconUrl = iconUrl;
        this.levelRaw = levelRaw;
    }

    /**
     * Parses only while the cache is null or empty, so a level whose JSON lists no privileges is
     * parsed again on every call. Any exception from parsing, including a null setting, makes it
     * return null and leaves the cache unchanged. On success the cache holds whatever getPrivs
     * returned.
     */
    private List<LevelPrivilege> loadPrivileges() {
        if (privileges == null || privileges.size() <= 0) {
            try {
                // Writes the level ID and the whole raw JSON to the error log before each parse
                // attempt.
                Log.e("levelUp", "levelid:" + this.getLevelID() + " privilege:" + this.levelRaw);
                GroupLevelSetting setting = ClientResourceUtils.stringToObj(this.levelRaw, GroupLevelSetting.class);
                privileges = setting.getPrivs();
            } catch (Exception ex) {
                return null;
            }
        }
        return privileges;
    }

    /**
     * Works the same way as loadPrivileges but reads getConditions and writes no log line. The two
     * loaders parse levelRaw separately, so the first use of both lists parses the JSON twice.
     */
    private List<LevelUpgradeCondition> loadConditions() {
        if (conditions == null || conditions.size() <= 0) {
            try {
                GroupLevelSetting setting = ClientResourceUtils.stringToObj(this.levelRaw, GroupLevelSetting.class);
                conditions = setting.getConditions();
            } catch (Exception ex) {
                return null;
            }
        }
        return conditions;
    }

    /**
     * 获取本等级的图标
     * @return 本等级的图标地址
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Get Id
     * @return id;
     */
    public Long getId() {
        return id;
    }

    /**
     * 获取本等级的ID
     * @return 本等级的ID
     */
    public int getLevelID() {
        return levelId;
    }

    /**
     * 获取本等级的名字
     * @return 本等级的名字
     */
    public String getLevelName() {
        return levelName;
    }

    /**
     * 获取本等级的序号
     * @return 本等级的序号
     */
    public int getLevelNum() {
        return levelNum;
    }

    /**
     * 获取本等级的信息，json字符串
     * @return 本等级的信息
     */
    public String getLevelRaw() {
        return levelRaw;
    }

    /**
     * 获取等级特权「ALBUM_CAPACITY」，该等级下的群相册容量，
     * @return 特权数据
     */
    public PriviledgeAlbumCapacity getPriviledgeAlbumCapacity() {
        // Takes the first ALBUM_CAPACITY entry, matched ignoring case. For example, an entry of
        // type album_capacity with limit 1.5 and bound 3 gives PriviledgeAlbumCapacity(1.5, 3).
        // Each call builds a new object.
        List<LevelPrivilege> myPrivileges = loadPrivileges();
        if (myPrivileges != null) {
            for (LevelPrivilege priviledge : myPrivileges) {
                if (priviledge.getType().equalsIgnoreCase(PriviledgeAlbumCapacity.TYPE)) {
                    return new PriviledgeAlbumCapacity(priviledge.getLimit(), priviledge.getBound());
                }
            }
        }
        return null;
    }

    /**
     * 获取等级特权「AVATAR_EFFECT」，该等级下可换群头像
     * @return 特权数据
     */
    public PriviledgeAvatarEffect getPriviledgeAvatarEffect() {
        List<LevelPrivilege> myPrivileges = loadPrivileges();
        if (myPrivileges != null) {
            for (LevelPrivilege priviledge : myPrivileges) {
                if (priviledge.getType().equalsIgnoreCase(PriviledgeAvatarEffect.TYPE)) {
                    // Copies the enable and nop flags of the first matching entry unchanged.
                    return new PriviledgeAvatarEffect(priviledge.isEnable(), priviledge.isNop());
                }
            }
        }
        return null;
    }

    /**
     * 获取等级特权「MEET_MEMBER_CAPACITY」，该等级下的群会议成员容量
     * @return 特权数据
     */
    public PriviledgeMeetingCapacity getPriviledgeMeetingCapacity() {
        List<LevelPrivilege> myPrivileges = loadPrivileges();
        if (myPrivileges != null) {
            for (LevelPrivilege priviledge : myPrivileges) {
                if (priviledge.getType().equalsIgnoreCase(PriviledgeMeetingCapacity.TYPE)) {
                    // The double limit is cast to int, which drops any fraction: a limit of 200.9
                    // becomes 200.
                    return new PriviledgeMeetingCapacity((int) priviledge.getLimit(), priviledge.getBound());
                }
            }
        }
        return null;
    }

    /**
     * 获取等级特权「MEMBER_CAPACITY」，该等级下的群成员容量
     * @return 特权数据
     */
    public PriviledgeMemberCapacity getPriviledgeMemberCapacity() {
        List<LevelPrivilege> myPrivileges = loadPrivileges();
        if (myPrivileges != null) {
            for (LevelPrivilege priviledge : myPrivileges) {
                if (priviledge.getType().equalsIgnoreCase(PriviledgeMemberCapacity.TYPE)) {
                    // Truncates the limit to int in the same way as the meeting capacity.
                    return new PriviledgeMemberCapacity((int) priviledge.getLimit(), priviledge.getBound());
                }
            }
        }
        return null;
    }

    /**
     * 获取等级特权「SHARE_CAPACITY」，该等级下的群共享容量
     * @return 特权数据
     */
    public PriviledgeShareCapacity getPriviledgeShareCapacity() {
        List<LevelPrivilege> myPrivileges = loadPrivileges();
        if (myPrivileges != null) {
            for (LevelPrivilege priviledge : myPrivileges) {
                if (priviledge.getType().equalsIgnoreCase(PriviledgeShareCapacity.TYPE)) {
                    // Keeps the limit as a double, as the album privilege does.
                    return new PriviledgeShareCapacity(priviledge.getLimit(), priviledge.getBound());
                }
            }
        }
        return null;
    }

    /**
     * 获取群等级升级条件「ACCEDED」
     * @return 群条件数据
     */
    public  UpgradeConditionAcceded getUpgradeConditionAcceded() {
        List<LevelUpgradeCondition> myCondition = loadConditions();
        if (myCondition != null) {
            for (LevelUpgradeCondition condition : myCondition) {
                if (condition.getType().equalsIgnoreCase(UpgradeConditionAcceded.TYPE)) {
                    // The amount is cast to int, so 10.6 becomes 10.
                    return new UpgradeConditionAcceded((int) condition.getAmount());
                }
            }
        }
        return null;
    }

    /**
     * 获取群等级升级条件「ACTIVED」
     * @return 群条件数据
     */
    public  UpgradeConditionActived getUpgradeConditionActived() {
        List<LevelUpgradeCondition> myCondition = loadConditions();
        if (myCondition != null) {
            for (LevelUpgradeCondition condition : myCondition) {
                if (condition.getType().equalsIgnoreCase(UpgradeConditionActived.TYPE)) {
                    // Keeps the amount as a double.
                    return new UpgradeConditionActived(condition.getAmount());
                }
            }
        }
        return null;
    }

    /**
     * 获取群等级升级条件「AVATAR」
     * @return 群条件数据
     */
    public  UpgradeConditionAvatar getUpgradeConditionAvatar() {
        List<LevelUpgradeCondition> myCondition = loadConditions();
        if (myCondition != null) {
            for (LevelUpgradeCondition condition : myCondition) {
                // Matches the literal AVATAR rather than a TYPE constant and copies no values, so
                // the result only shows that the condition exists.
                if (condition.getType().equalsIgnoreCase("AVATAR")) {
                    return new UpgradeConditionAvatar();
                }
            }
        }
        return null;
    }

    /**
     * 获取群等级升级条件「PAY」，群付费升级条件
     * @return 群条件数据
     */
    public  UpgradeConditionPay getUpgradeConditionPay() {
        List<LevelUpgradeCondition> myCondition = loadConditions();
        if (myCondition != null) {
            for (LevelUpgradeCondition condition : myCondition) {
                if (condition.getType().equalsIgnoreCase(UpgradeConditionPay.TYPE)) {
                    // Copies amount and expires from the same entry, both as doubles.
                    return new UpgradeConditionPay(condition.getAmount(), condition.getExpires());
                }
            }
        }
        return null;
    }

    /**
     * 获取群等级升级条件「PROFILED」
     * @return 群条件数据
     */
    public  UpgradeConditionProfiled getUpgradeConditionProfiled() {
        List<LevelUpgradeCondition> myCondition = loadConditions();
        if (myCondition != null) {
            for (LevelUpgradeCondition condition : myCondition) {
                // Matches the literal PROFILED; as with AVATAR, only the presence of the condition
                // is reported.
                if (condition.getType().equalsIgnoreCase("PROFILED")) {
                    return new UpgradeConditionProfiled();
                }
            }
        }
        return null;
    }

    /**
     * 获取群等级升级条件「TALKER」
     * @return 群条件数据
     */
    public  UpgradeConditionTalker getUpgradeConditionTalker() {
        List<LevelUpgradeCondition> myCondition = loadConditions();
        if (myCondition != null) {
            for (LevelUpgradeCondition condition : myCondition) {
                if (condition.getType().equalsIgnoreCase(UpgradeConditionTalker.TYPE)) {
                    // The amount is truncated to int, as in the ACCEDED getter.
                    return new UpgradeConditionTalker((int) condition.getAmount());
                }
            }
        }
        return null;
    }

    public void setIconUrl(String levelIcon) {
        this.iconUrl = levelIcon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Changing the ID does not reset the cached lists; only setLevelRaw does.
     */
    public void setLevelID(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    /**
     * This clears the parsed lists, so privileges and conditions are parsed again from the new
     * JSON.
     */
    public void setLevelRaw(String levelRaw) {
        this.levelRaw = levelRaw;
        this.privileges = new ArrayList<>();
        this.conditions = new ArrayList<>();
    }

}
