/*
 * Carries the JSON body that CmtIrtInterActionDao.addInterAction posts for a praise, tread or
 * share. The kind of interaction is not in the body; the DAO puts it into the URL path. The scope,
 * business and object keys match those of a new comment's body, and irt_num is the only key of its
 * own.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Body that adds an interaction (praise, tread, share) to an object.
 */
public class CmtIrtPostInterAction implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    /**
     * objectUid and irtNum are primitives, so leaving them unset sends 0 rather than omitting
     * them.
     */
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("irt_num")
    private int irtNum;

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getObjectUid() {
        return objectUid;
    }

    public void setObjectUid(long objectUid) {
        this.objectUid = objectUid;
    }

    public int getIrtNum() {
        return irtNum;
    }

    public void setIrtNum(int irtNum) {
        this.irtNum = irtNum;
    }

}
