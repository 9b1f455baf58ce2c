/*
 * Keeps per-user group sync markers and a group-level switch in a SharedPreferences file whose
 * name includes the current uid. Every read and write goes through getSp, which opens that file on
 * first use and caches it. logout only drops the cache, so the next access opens the file for
 * whichever uid is current then. Longs are saved with apply and booleans with commit. A missing
 * long reads as -1 and a missing boolean as false.
 */
package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * 群配置类
 * 此类文件仅包含相关群的配置参数
 */
public class GroupConfig {
    /**
     * 群同步版本
     */
    private static final String KEY_SYN_GROUP_REV = "KEY_SYN_GROUP_REV";

    /**
     * 群人数阶级是否有效
     */
    private static final String KEY_GROUP_LEVEL_ENABLE = "KEY_GROUP_LEVEL_ENABLE";

    /**
     * 群人数阶级上次同步时间
     */
    private static final String KEY_SYN_GROUP_LEVEL_TIME = "KEY_SYN_GROUP_LEVEL_TIME";

    /**
     * 群成员上次同步时间
     */
    private static final String KEY_SYN_GROUP_MEMBER_REV_ = "KEY_SYN_GROUP_MEMBER_REV_";

    /**
     * Cached handle; null until the first getSp call and again after logout.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Created by getInstance on its first call; the public constructor still allows other
     * instances, each with its own cache.
     */
    private static GroupConfig instance = null;

    private static final String KEY_SYN_GROUP_TIME = "KEY_SYN_GROUP_TIME";

    public GroupConfig() {
        // 热修复用的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Boolean readBoolean(String nodeStr) {
        // Defaults to false, so the level switch reads as off until enableGroupLevel has stored
        // true.
        return getSp().getBoolean(nodeStr, false);
    }

    private void saveLong(String nodeStr, long value) {
        SharedPreferences.Editor preferencesEdit = getSp().edit();
        preferencesEdit.putLong(nodeStr, value);
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferencesEdit.apply();
    }

    private void saveBoolean(String nodeStr, boolean value) {
        SharedPreferences.Editor preferencesEdit = getSp().edit();
        preferencesEdit.putBoolean(nodeStr, value);
        // commit writes synchronously, blocking the caller until the write finishes.
        preferencesEdit.commit();
    }

    private long readLong(String nodeStr) {
        // -1 marks a key that was never saved.
        return getSp().getLong(nodeStr, -1);
    }

    /**
     * 获取群配置文件实例对象
     *
     * @return 群配置类实例对象
     */
    public static GroupConfig getInstance() {
        if (instance == null) {
            instance = new GroupConfig();
        }
        return instance;
    }

    /**
     * 清除配置文件
     */
    public void clear() {
        if (getSp() != null) {
            // Synchronously removes every key in the file getSp currently points at; after logout
            // that is the file of the uid current at the moment of the call.
            getSp().edit().clear().commit();
        }
    }

    /***
     * 关闭阶级
     */
    public void disableGroupLevel() {
        saveBoolean(KEY_GROUP_LEVEL_ENABLE, false);
    }

    /***
     * 开启阶级
     */
    public void enableGroupLevel() {
        saveBoolean(KEY_GROUP_LEVEL_ENABLE, true);
    }

    /**
     * 获取群成员阶级上次同步时间
     *
     * @return 群成员阶级上次同步时间
     */
    public long getGroupLevelSynTime() {
        return readLong(KEY_SYN_GROUP_LEVEL_TIME);
    }

    /**
     * 获取群成员上次同步时间
     *
     * @param gid 群Id
     * @return 群成员上次同步时间
     */
    public long getGroupMemberSynRev(String gid) {
        // The key is the prefix plus the group id, e.g. gid "123" reads
        // KEY_SYN_GROUP_MEMBER_REV_123, so each group has its own entry.
        return readLong(KEY_SYN_GROUP_MEMBER_REV_ + gid);
    }

    /***
     * 获取群上次同步时间戳
     *
     * @return 群上次同步时间
     */
    public long getGroupSynRev() {
        return readLong(KEY_SYN_GROUP_REV);
    }

    /**
     * 获取SharedPreferences对象
     * 该对象主要处理关于群配置信息的相关处理
     *
     * @return 返回处理群配置信息的SharedPreferences对象
     */
    public SharedPreferences getSp() {
        if (sharedPreferences == null) {
            // The uid is appended to the file name, e.g. uid 42 opens SP_GROUP_CONFIG_42, keeping
            // each user's values apart.
            sharedPreferences = IMSDKGlobalVariable.getContext()
                    .getSharedPreferences("SP_GROUP_CONFIG_" + IMSDKGlobalVariable.getCurrentUid(),
                            Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public long getSynGroupTime() {
        return readLong(KEY_SYN_GROUP_TIME);
    }

    /***
     * 探测群阶级标识
     *
     * @return 阶级是否可用
     */
    public boolean isGroupLevelEnable() {
        return readBoolean(KEY_GROUP_LEVEL_ENABLE);
    }

    /**
     * 清空SharedPreference对象
     */
    public void logout() {
        // Stored values stay on disk; only the cached handle is dropped.
        sharedPreferences = null;
    }

    /**
     * 保存群阶级最新同步时间
     *
     * @param synTime 群阶级上一次同步时间
     */
    public void saveGroupLevelSynTime(long synTime) {
        saveLong(KEY_SYN_GROUP_LEVEL_TIME, synTime);
    }

    /**
     * 保存群成员上一次同步时间
     * 以 KEY_SYN_GROUP_MEMBER_REV_ 开头，后面拼接群ID
     *
     * @param gid    群ID
     * @param synRev 群成员上一次同步时间
     */
    public void saveGroupMemberSynRev(String gid, long synRev) {
        saveLong(KEY_SYN_GROUP_MEMBER_REV_ + gid, synRev);
    }

    /***
     * 存储群时间戳
     *
     * @param synRev 群最新同步版本
     */
    public void saveGroupSynRev(long synRev) {
        saveLong(KEY_SYN_GROUP_REV, synRev);
    }

    public void saveSynGroupTime(long synGroupTime) {
        saveLong(KEY_SYN_GROUP_TIME, synGroupTime);
    }
}
