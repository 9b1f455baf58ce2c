/*
 * Jackson binding of the reply to a multi-group role query; keys other than "items" are ignored.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The roles of each group asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryMultiGroupRolesResult {
    /**
     * Filled from "items". It starts as an empty list, so a reply without that key gives an empty
     * list rather than null.
     */
    @JsonProperty("items")
    private List<SingleGroupRoleDetail> groupRoleList = new ArrayList<>();

    public List<SingleGroupRoleDetail> getGroupRoleList() {
        return groupRoleList;
    }
}
