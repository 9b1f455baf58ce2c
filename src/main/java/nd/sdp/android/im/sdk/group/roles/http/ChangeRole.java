/*
 * Holds one role's permission change decoded from JSON: the role id, plus the permission strings
 * added to and removed from that role. Jackson fills it through the no-argument constructor and
 * the @JsonProperty fields, and DispatchRolePermissionChanged carries a list of these.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 角色变化
 */
public class ChangeRole {
    /**
     * Stays 0 when the JSON has no role_id key.
     */
    @JsonProperty("role_id")
    private int roleId = 0;

    public ChangeRole() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getAddPerms() {
        return addedPerms;
    }

    /**
     * These key strings decide which JSON names bind, and each list element is read as a String.
     */
    @JsonProperty("added_permisions")
    @JsonDeserialize(contentAs = String.class)
    private List<String> addedPerms;

    public List<String> getDelPerms() {
        return deletedPerms;
    }

    @JsonProperty("deleted_permisions")
    @JsonDeserialize(contentAs = String.class)
    private List<String> deletedPerms;

    public int getRoleID() {
        return roleId;
    }

    public void setAddPerms(List<String> addedPerms) {
        this.addedPerms = addedPerms;
    }

    public void setDelPerms(List<String> deletePerms) {
        this.deletedPerms = deletePerms;
    }

    public void setRoleID(int roleID) {
        this.roleId = roleID;
    }
}
