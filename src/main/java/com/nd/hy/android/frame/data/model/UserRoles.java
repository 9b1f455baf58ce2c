/*
 * Jackson target for a JSON object whose items array holds role entries, each decoded into the
 * nested UserRole with its id, name and remarks. Unlike the other models in this package, neither
 * class implements Serializable.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserRoles {

    /**
     * Stays null when the JSON has no items field, while an empty JSON array gives an empty list,
     * so callers should allow for both.
     */
    @JsonProperty("items")
    private List<UserRole> items;

    public List<UserRole> getItems() {
        return items;
    }

    public void setItems(List<UserRole> items) {
        this.items = items;
    }

    /**
     * Declared static so Jackson can build it without an enclosing UserRoles instance.
     */
    public static class UserRole {

        @JsonProperty("remarks")
        private String remarks;

        @JsonProperty("role_id")
        private long roleId;

        @JsonProperty("role_name")
        private String roleName;

        public String getRemarks() {
            return remarks;
        }

        public long getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRoleId(long roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
