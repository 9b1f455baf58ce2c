/*
 * Carries a notice about one role in a group, binding the cmd, gid, role_id and role_name keys to
 * the command name, group id, role id and role name.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 角色名称变化<br>
 */
public class DispatchRoleNameChanged {
    @JsonProperty("cmd")
    private String cmd = "";

    /**
     * 群Id
     */
    @JsonProperty("gid")
    private long gid;

    public DispatchRoleNameChanged() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCmd() {
        return cmd;
    }

    /**
     * Returns 0 when gid is absent; only cmd, roleId and roleName get explicit defaults.
     */
    public long getGid() {
        return gid;
    }

    public int getRoleID() {
        return roleId;
    }

    /**
     * Empty string rather than null when role_name is missing.
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 角色ID
     */
    @JsonProperty("role_id")
    private int roleId = 0;

    /**
     * 角色名称
     */
    @JsonProperty("role_name")
    private String roleName = "";

    public void setCmd(String value) {
        cmd = value;
    }

    public void setGid(long value) {
        gid = value;
    }

    public void setRoleID(int value) {
        roleId = value;
    }

    public void setRoleName(String value) {
        roleName = value;
    }
}
