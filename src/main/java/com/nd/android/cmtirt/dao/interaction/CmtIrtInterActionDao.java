package com.nd.android.cmtirt.dao.interaction;

import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Interactions of the comment and interaction server: praise, tread, share, and the lists of
 * interactions on an object or aimed at the current user.
 */
public class CmtIrtInterActionDao extends RestDao<CmtIrtInterAction> {

    private final long orgId;
    private final long virtualOrgId;

    public CmtIrtInterActionDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        return "${CmtIrtUrl}interactions";
    }

    /**
     * Adds an interaction of the given type ("praise", "tread", "share") by the current user.
     */
    public CmtIrtInterAction addInterAction(String type, CmtIrtPostInterAction data) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(type).append("?uid=")
                .append(CmtIrtConfigManager.INSTANCE.getCurrentUid());
        return post(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), data, null, CmtIrtInterAction.class);
    }

    public CmtIrtInterAction cancelInterAction(String type, String bizType, String objectType, String objectId)
            throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append("/").append(type).append("?biz_type=")
                .append(bizType).append("&object_type=").append(objectType).append("&object_id=").append(objectId).append("&uid=")
                .append(CmtIrtConfigManager.INSTANCE.getCurrentUid());
        return delete(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), null, CmtIrtInterAction.class);
    }

    /**
     * A list of interactions older than maxId. path is "" for those on an object (objectId given),
     * "/at/UID" for mentions of a user and "/received/UID" for those on the user's objects.
     */
    public CmtIrtInterActionList getList(String path, String irtType, String bizType, List<String> objectTypes,
            String objectId, long maxId, int limit, boolean count) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri()).append(path).append("?biz_type=").append(bizType)
                .append("&$limit=").append(limit).append("&$count=").append(count);
        if (irtType != null) {
            url.append("&irt_type=").append(irtType);
        }
        if (objectTypes != null && !objectTypes.isEmpty()) {
            url.append("&object_type=").append(TextUtils.join(",", objectTypes));
        }
        if (objectId != null) {
            url.append("&object_id=").append(objectId);
        }
        if (maxId > 0) {
            url.append("&max_id=").append(maxId);
        }
        return get(VirtualOrgHelper.addVirtualOrg(url, orgId, virtualOrgId), null, CmtIrtInterActionList.class);
    }

    public static String userPath(String kind) {
        return "/" + kind + "/" + CmtIrtConfigManager.INSTANCE.getCurrentUid();
    }
}
