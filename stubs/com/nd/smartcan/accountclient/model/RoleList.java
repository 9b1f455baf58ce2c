/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.smartcan.accountclient.core.Role;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleList {
    private List<Role> items = new ArrayList<>();

    public List<Role> getItems() { return items; }

    public void setItems(List<Role> items) { this.items = items; }
}
