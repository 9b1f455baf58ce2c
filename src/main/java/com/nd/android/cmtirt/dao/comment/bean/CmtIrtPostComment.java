/*
 * Carries the JSON body of a new comment, filled through its setters and handed to
 * ICmtIrtCommentService.createComment. Each field maps by @JsonProperty to a snake_case key, so a
 * Java field can be renamed freely, but the annotation value must match the key the server reads.
 * Nothing here checks that fields are set: an unset String stays null and an unset objectUid stays
 * 0.
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Body that posts a comment on an object.
 */
public class CmtIrtPostComment implements Serializable {

    /**
     * Fixed at 1 so that serialised instances stay readable while the field set stays compatible.
     */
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
     * Unlike the other ids this one is a primitive long, so it can't be absent; an unset value is
     * 0.
     */
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("content")
    private String content;
    @JsonProperty("client_type")
    private String clientType;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

}
