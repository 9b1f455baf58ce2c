/*
 * Jackson fills the fields from the keys in their annotations, and fills comment with
 * CmtIrtComment's own mapping. CmtIrtInterActionList carries these, for example from
 * CmtIrtCommentDao.getUserReceivedCommentList. The long fields read as 0 and the references as
 * null when their keys are missing, and op_time is parsed with the mapper's default date handling.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import java.io.Serializable;
import java.util.Date;

/**
 * One interaction with an object (praise, tread, share, at, comment), with the comment when it is one.
 */
public class CmtIrtInterAction implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A primitive long, so an interaction without irt_id reads as 0.
     */
    @JsonProperty("irt_id")
    private long irtId;
    @JsonProperty("biz_type")
    private String bizType;
    /**
     * Kept as free text; getUserReceivedCommentList asks with irt_type=COMMENT in its query, and
     * this field holds whatever type string the reply carries.
     */
    @JsonProperty("irt_type")
    private String irtType;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("op_time")
    private Date opTime;
    @JsonProperty("display_name")
    private String displayName;
    /**
     * Null when the JSON has no comment key, so check it before reading the nested comment.
     */
    @JsonProperty("comment")
    private CmtIrtComment comment;

    public long getIrtId() {
        return irtId;
    }

    public void setIrtId(long irtId) {
        this.irtId = irtId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getIrtType() {
        return irtType;
    }

    public void setIrtType(String irtType) {
        this.irtType = irtType;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public CmtIrtComment getComment() {
        return comment;
    }

    public void setComment(CmtIrtComment comment) {
        this.comment = comment;
    }

}
