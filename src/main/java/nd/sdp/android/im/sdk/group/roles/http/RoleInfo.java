/*
 * Represents one group role decoded from JSON (role_id, role_name, perm_list) and answers
 * permission questions about it for IRolePermission and IGroupRole. Each isAllow check passes one
 * RolePermission constant to the private hasPermission, which scans perm_list for a
 * case-insensitive match with that constant's value. Deleting group ads is the exception: it needs
 * both owner status, meaning role id 1, and the ad-publishing permission.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.IGroupRole;
import nd.sdp.android.im.sdk.group.roles.IRolePermission;
import nd.sdp.android.im.sdk.group.roles.RolePermission;

/**
 * 角色信息<br>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo implements Serializable, IRolePermission, IGroupRole {
    /**
     * Role id 1 is the only value isOwner treats as the owner.
     */
    @JsonIgnore
    public static final int ROLE_ID_OWNER = 1; // 群主ID

    /**
     * 角色ID
     */
    @JsonProperty("role_id")
    private int id;

    /**
     * 角色名称
     */
    @JsonProperty("role_name")
    private String name;

    /**
     * 角色权限 json:(json-序列化)<br>
     * {@link RolePermission}<br>
     */
    @JsonProperty("perm_list")
    @JsonDeserialize(contentAs = String.class)
    private List<String> permList;

    /**
     * Jackson uses this no-argument constructor and then fills the annotated fields.
     */
    public RoleInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a role directly. The list reference is stored as given, so later changes to the
     * caller's list change this role's permissions.
     */
    public RoleInfo(int id, String name, List<String> permList) {
        this.id = id;
        this.name = name;
        this.permList = permList;
    }

    /**
     * Returns false when perm_list is null or empty. Otherwise it returns true at the first entry
     * equal to rolePermission.getValue() ignoring case, so an entry that differs only in letter
     * case still matches.
     */
    @JsonIgnore
    private boolean hasPermission(RolePermission rolePermission) {
        if (getPermList() == null) {
            return false;
        }
        for (String perm : getPermList()) {
            if (perm.equalsIgnoreCase(rolePermission.getValue())) {
                return true;
            }
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getPermList() {
        return permList;
    }

    @JsonIgnore
    @Override
    public boolean isAllowAuditRequest() {
        return hasPermission(RolePermission.AUDIT_REQUEST);
    }

    @JsonIgnore
    @Override
    public boolean isAllowDeleteGroupAD() {
        // True only when both checks hold. Role 1 with the ad-publishing permission passes, role 1
        // without it fails, and any other role id fails even with it.
        return isOwner() && isAllowOperateGroupAD();
    }

    @JsonIgnore
    @Override
    public boolean isAllowDeleteGroupFile() {
        // Deleting group files is gated by MANAGE_FILE, not by the upload permission.
        return hasPermission(RolePermission.MANAGE_FILE);
    }

    @JsonIgnore
    @Override
    public boolean isAllowEditInfo() {
        return hasPermission(RolePermission.EDIT_INFO);
    }

    @JsonIgnore
    @Override
    public boolean isAllowEditInvitation() {
        // Editing invitations maps to MANAGE_INVITATION.
        return hasPermission(RolePermission.MANAGE_INVITATION);
    }

    @JsonIgnore
    @Override
    public boolean isAllowGrantRole() {
        return hasPermission(RolePermission.GRANT_ROLE);
    }

    @JsonIgnore
    @Override
    public boolean isAllowInvite() {
        return hasPermission(RolePermission.INVITE);
    }

    @JsonIgnore
    @Override
    public boolean isAllowOperateGroupAD() {
        return hasPermission(RolePermission.PUBLISH_GRP_AD);
    }

    @JsonIgnore
    @Override
    public boolean isAllowRemoveMember() {
        return hasPermission(RolePermission.REMOVE_MEMBER);
    }

    @JsonIgnore
    @Override
    public boolean isAllowSetRequestPolicy() {
        return hasPermission(RolePermission.SET_REQUEST_POLICY);
    }

    @JsonIgnore
    @Override
    public boolean isAllowUploadGroupFile() {
        return hasPermission(RolePermission.UPLOAD_FILE);
    }

    @JsonIgnore
    /** Files go to the group's chat with the right to upload group files. */
    @Override
    public boolean isCanSendFile() {
        // Reuses the upload check, so the two answers can never differ.
        return isAllowUploadGroupFile();
    }

    public boolean isOwner() {
        // Compares the id only; the name and permissions play no part.
        return id == ROLE_ID_OWNER;
    }

    public void setId(int roleId) {
        id = roleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replacing the list changes every isAllow answer at once, because each one rescans permList
     * on every call.
     */
    public void setPermList(List<String> permList) {
        this.permList = permList;
    }
}
