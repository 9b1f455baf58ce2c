/*
 * Carries a notice of permission changes in a group. It holds a list of ChangeRole entries, each
 * with a role id and added and removed permission strings, plus the group id and a current role
 * id. Jackson builds it from the changed_roles, cmd, gid and cur_role_id keys.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 角色权限变化<br>
 */
public class DispatchRolePermissionChanged {
    /**
     * 角色权限列表<br>
     * json-序列化请见{@link ChangeRole}<br>
     */
    @JsonProperty("changed_roles")
    @JsonDeserialize(contentAs = ChangeRole.class)
    private List<ChangeRole> changeRoles;

    /**
     * Empty string when cmd is missing.
     */
    @JsonProperty("cmd")
    private String cmd = "";

    /**
     * 群Id
     */
    @JsonProperty("gid")
    private long gid;

    /**
     * 当前角色ID
     */
    @JsonProperty("cur_role_id")
    private int curRoleId;

    public DispatchRolePermissionChanged() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when changed_roles is absent, so check it before iterating.
     */
    public List<ChangeRole> getChangeRoles() {
        return changeRoles;
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * Returns 0 when cur_role_id is missing.
     */
    public int getCurRoleID() {
        return curRoleId;
    }

    public long getGid() {
        return gid;
    }

    public void setChangeRoles(List<ChangeRole> changeRoles) {
        this.changeRoles = changeRoles;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCurRoleID(int curRoleID) {
        this.curRoleId = curRoleID;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
