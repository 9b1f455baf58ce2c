/*
 * Holds a group's role list from JSON: the roles under items, each a RoleInfo, and an is_default
 * int flag. Unknown JSON keys are skipped because of @JsonIgnoreProperties. The class is
 * Serializable, and so is its RoleInfo element type, so it can go through Java serialization.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 群角色列表<br>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRoleList implements Serializable {

    /**
     * 标记此群是否使用系统默认角色
     */
    @JsonProperty("is_default")
    private int defaultRoleSystem;

    /**
     * Returns the raw is_default value. The code does not map it to a boolean, and it is 0 when
     * the key is missing.
     */
    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.defaultRoleSystem = defaultRoleSystem;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }

    /**
     * 角色列表<br>
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleList;

    {
        // Runs before the constructor body and sets the same 0 the int field already holds.
        // Jackson later overwrites it when is_default is present.
        defaultRoleSystem = 0;
    }

    public GroupRoleList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
