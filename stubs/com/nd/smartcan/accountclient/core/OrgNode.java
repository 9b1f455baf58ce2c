/* Stand-in for the UC account client's organization node (not served): a node of an organization's tree as the
 * UC server lists it (ids, name, user count, and the extra properties the organization adds). */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNode implements Serializable {
    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("node_id")
    private long nodeId;
    @JsonProperty("node_name")
    private String nodeName;
    @JsonProperty("user_amount")
    private long userAmount;
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public long getOrgId() { return orgId; }

    public void setOrgId(long orgId) { this.orgId = orgId; }

    public long getNodeId() { return nodeId; }

    public void setNodeId(long nodeId) { this.nodeId = nodeId; }

    public String getNodeName() { return nodeName; }

    public void setNodeName(String nodeName) { this.nodeName = nodeName; }

    public long getUserAmount() { return userAmount; }

    public void setUserAmount(long userAmount) { this.userAmount = userAmount; }

    /** Properties the server sends beyond the named ones (e.g. "org.es_logo_image"). */
    public Map<String, Object> getAdditionalProperties() { return additionalProperties; }

    @JsonAnySetter
    public void setAdditionalProperty(String key, Object value) { additionalProperties.put(key, value); }
}
