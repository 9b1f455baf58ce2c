/*
 * Static entry points for reading group role data; each call builds a fresh DAO, returns its
 * result and lets any DaoException reach the caller.
 */
package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetGroupRolesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetRolesTemplatesDao;

public class GroupRolesDaoManager {

    public GroupRolesDaoManager() {
        // 热修复用的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /***
     * 获取指定群的所有职务信息。
     *
     * @param gid 群id
     * @return 群职务列表
     */
    static public GroupRoleList getGroupRoleList(long gid) throws DaoException {
        // Zero is rejected as well as negative ids, so gid 0 throws IllegalArgumentException
        // before any DAO is created.
        if (gid <= 0) {
            throw new IllegalArgumentException("getGroupRoleList can not work with gid less then 0");
        }
        // The id is passed to the DAO as its decimal text, e.g. gid 1024 becomes "1024".
        return new GetGroupRolesDao().get(gid + "");
    }

    /***
     * 获取群职能列表
     *
     * @param pageIndex 页标
     * @param pageSize  页大小
     * @return 群角色信息列表
     */
    static public RoleTemplatesList getGroupRoleTemplatesList(int pageIndex, int pageSize) throws DaoException {
        // The paging values go to the DAO as given; no range check is made here.
        return new GetRolesTemplatesDao().get(pageIndex, pageSize);
    }


}
