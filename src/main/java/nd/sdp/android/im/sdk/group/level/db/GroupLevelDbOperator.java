/*
 * Single-instance enum that reads and writes GroupLevelInfo rows through a DB utility that
 * ContactDbUtil creates from the Context passed to each method. The read methods return null when
 * the context is null, the level ID is not positive or the query fails. The write methods log
 * failures instead of throwing, so callers never see a database exception. The batch save calls
 * the single-row save for each item, so one failing row does not stop the rest.
 */
package nd.sdp.android.im.sdk.group.level.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 群会员等级操作DB的封装类
 */
public enum GroupLevelDbOperator {
    /**
     * 操作DB的单例
     */
    INSTANCE;

    GroupLevelDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 删除所有的群会员等级信息
     * @param context
     * @return true : success false: failed
     */
    public boolean deleteAll(Context context) {
        // Stays false if the context is null or the delete throws DbException, so true means the
        // delete ran without error.
        boolean ret = false;
        if (context != null) {
            try {
                ContactDbUtil.createDbUtil(context).deleteAll(GroupLevelInfo.class);
                ret = true;
            } catch (DbException e) {
                LogUtils.e("deleteAll Group level item fail", e);
            }
        }
        return ret;
    }

    /**
     * 从DB中查询所有的群会员等级信息
     * @param context
     * @return List<GroupLevelInfo>
     */
    public List<GroupLevelInfo> getAllLevelInfo(Context context) {
        // Stays null for a null context or a failed query, so callers must check for null as well
        // as for an empty list.
        List<GroupLevelInfo> listRet = null;
        if (context != null) {
            try {
                listRet = ContactDbUtil.createDbUtil(context).findAll(GroupLevelInfo.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return listRet;
    }

    /**
     * 从DB中查询指定ID的群会员等级信息
     * @param context
     * @param levelId 等级的ID
     * @return GroupLevelInfo
     */
    public GroupLevelInfo getGroupLevelInfo(Context context, int levelId) {
        GroupLevelInfo levelInfo = null;
        // IDs of zero or less skip the query and return null, as does a query that finds no row;
        // the lookup uses the column indexed by the GroupLevelInfo table annotation.
        if (context != null && levelId > 0) {
            Selector selector = Selector.from(GroupLevelInfo.class);
            selector.where(GroupLevelInfo.FIELD_LEVEL_ID, "=", levelId);

            try {
                levelInfo = (GroupLevelInfo) ContactDbUtil.createDbUtil(context).findFirst(selector);
            } catch (Exception e) {
                LogUtils.e("change Friend note error", e);
            }
        }
        return levelInfo;
    }

    /**
     * 保存或者更新级会员等级信息
     * @param context
     * @param levelInfo
     */
    public void saveOrUpdateLevelInfo(Context context, GroupLevelInfo levelInfo) {
        // Unlike the other methods, it does not check the context; any exception, including one
        // from a null context or a null levelInfo, is logged and swallowed.
        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdate(levelInfo);
        } catch (Exception e) {
            LogUtils.e("create Friend error", e);
        }
    }

    /**
     * 保存或者更新级会员等级信息
     * @param context
     * @param levelList 待保存或者更新的群会员等级
     */
    public void saveOrUpdateLevelInfos(Context context, List<GroupLevelInfo> levelList) {
        if (levelList != null && levelList.size() > 0) {
            // Each item goes through its own saveOrUpdateLevelInfo call with its own error catch,
            // so rows before and after a failing one are still saved.
            for (GroupLevelInfo levelInfo : levelList) {
                saveOrUpdateLevelInfo(context, levelInfo);
            }
        }
    }
}
