/*
 * Carries a message with a command name, a group id and a list of RoleInfo entries for that group.
 * Jackson decodes them from the cmd, gid and role_list keys.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DispatchRoleHierarchy {
    /**
     * 角色列表<br>
     * json-序列化请参见{@link RoleInfo}<br>
     */
    @JsonProperty("role_list")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleInfoList;

    /**
     * Empty string, not null, when cmd is missing.
     */
    @JsonProperty("cmd")
    private String cmd = "";

    /**
     * 群Id
     */
    @JsonProperty("gid")
    private long gid = 0L;

    public DispatchRoleHierarchy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public String getCmd() {
        return cmd;
    }

    @JsonIgnore
    public long getGid() {
        return gid;
    }

    /**
     * Null when role_list is absent; otherwise each element is built as a RoleInfo.
     */
    @JsonIgnore
    public List<RoleInfo> getRoleInfoList() {
        return roleInfoList;
    }

    @JsonIgnore
    public void setCmd(String value) {
        cmd = value;
    }

    @JsonIgnore
    public void setGid(long gid) {
        this.gid = gid;
    }

    @JsonIgnore
    public void setRoleInfoList(List<RoleInfo> value) {
        roleInfoList = value;
    }
}
