/*
 * Organisation details attached to a user, read from JSON by Jackson: the node and organisation
 * ids and names, a user code inside the organisation, and the real name in three forms.
 * UcUserDisplayFacade nests it under org_exinfo. There is no logic here, so long ids read 0 when
 * their keys are missing and strings read null.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UcOrgExInfo {
    @JsonProperty(value = "node_id")
    private long nodeId;

    @JsonProperty(value = "node_name")
    private String nodeName;

    @JsonProperty(value = "org_id")
    private long orgId;

    @JsonProperty(value = "org_name")
    private String orgName;

    /**
     * Held as a string, unlike the numeric ids beside it, so it is kept exactly as sent.
     */
    @JsonProperty(value = "org_user_code")
    private String orgUserCode;

    /**
     * Three separate real-name keys; each setter touches only its own field, so nothing here keeps
     * them consistent with one another.
     */
    @JsonProperty(value = "real_name")
    private String realName;

    @JsonProperty(value = "real_name_full")
    private String realNameFull;

    @JsonProperty(value = "real_name_short")
    private String realNameShort;

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgUserCode() {
        return orgUserCode;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealNameFull() {
        return realNameFull;
    }

    public String getRealNameShort() {
        return realNameShort;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgUserCode(String orgUserCode) {
        this.orgUserCode = orgUserCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealNameFull(String realNameFull) {
        this.realNameFull = realNameFull;
    }

    public void setRealNameShort(String realNameShort) {
        this.realNameShort = realNameShort;
    }
}
