/*
 * Jackson maps each field to the snake_case key named in its @JsonProperty, so renaming a Java
 * field leaves the wire format alone, while editing an annotation value changes which JSON key is
 * read and written. The class adds no @JsonFormat, so op_time is parsed with the default date
 * handling of the mapper the REST layer uses. CmtIrtInterAction nests this type under its comment
 * key.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Date;

/**
 * A comment on an object (a microblog or another comment) of the comment and interaction service.
 */
public class CmtIrtComment implements Serializable {

    /**
     * Fixed at 1, so Java serialization does not derive a version from the field set; older
     * streams still read after fields change, and added fields come back at their defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The string id; CmtIrtCommentDao.deleteComment puts a String commentId into its path, which
     * matches this field's type rather than the numeric cmtId below.
     */
    @JsonProperty("id")
    private String id;
    /**
     * A primitive long, so a reply without cmt_id leaves it at 0 instead of null.
     */
    @JsonProperty("cmt_id")
    private long cmtId;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_uid")
    private long objectUid;
    /**
     * With parent_object_id and parent_object_uid, a second object reference beside the object_*
     * fields; the strings stay null and the uid 0 when the JSON omits them.
     */
    @JsonProperty("parent_object_type")
    private String parentObjectType;
    @JsonProperty("parent_object_id")
    private String parentObjectId;
    @JsonProperty("parent_object_uid")
    private long parentObjectUid;
    /**
     * uid and objectUid are separate long ids, and each reads as 0 when its key is absent.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("op_time")
    private Date opTime;
    @JsonProperty("content")
    private String content;
    @JsonProperty("client_type")
    private String clientType;
    @JsonProperty("geo")
    private String geo;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("display_name")
    private String displayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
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

    public String getParentObjectType() {
        return parentObjectType;
    }

    public void setParentObjectType(String parentObjectType) {
        this.parentObjectType = parentObjectType;
    }

    public String getParentObjectId() {
        return parentObjectId;
    }

    public void setParentObjectId(String parentObjectId) {
        this.parentObjectId = parentObjectId;
    }

    public long getParentObjectUid() {
        return parentObjectUid;
    }

    public void setParentObjectUid(long parentObjectUid) {
        this.parentObjectUid = parentObjectUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Date getOpTime() {
        return opTime;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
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

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
