/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Role {
    @JsonProperty("role_id")
    private long roleId;
    @JsonProperty("role_name")
    private String roleName;

    public long getRoleId() { return roleId; }

    public String getRoleName() { return roleName; }
}
