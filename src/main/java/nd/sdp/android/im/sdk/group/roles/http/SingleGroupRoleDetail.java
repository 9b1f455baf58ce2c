/*
 * Holds a group's role detail from JSON: the group id, its roles as RoleInfo entries under
 * role_list, and the is_default flag. It differs from GroupRoleList in three ways: it adds gid, it
 * reads roles from role_list instead of items, and it has no @JsonIgnoreProperties, so unknown
 * keys are handled by the mapper's own settings.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 获取群内角色列表的返回信息<br>
 */
public class SingleGroupRoleDetail implements Serializable {

    /**
     * 所属群Id
     */
    @JsonProperty("gid")
    private long gid;

    public SingleGroupRoleDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the raw is_default int, or 0 when the key is absent.
     */
    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public long getGid() {
        return gid;
    }

    /**
     * Null when role_list is absent.
     */
    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.defaultRoleSystem = defaultRoleSystem;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }

    /**
     * 角色列表
     */
    @JsonProperty("role_list")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleList;

    /**
     * 标记此群是否使用系统默认角色
     */
    @JsonProperty("is_default")
    private int defaultRoleSystem;
    {
        // The instance initializer runs during construction and sets the 0 the int already holds.
        // Jackson replaces it if is_default is present.
        defaultRoleSystem = 0;
    }
}
