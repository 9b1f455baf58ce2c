/*
 * Jackson fills each field from the key in its @JsonProperty; commentId ties the report to a
 * comment, separate from the report's own id. All string fields stay null when their keys are
 * missing.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A report against a comment as the service stored it.
 */
public class CmtIrtReportComment implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("comment_id")
    private String commentId;
    @JsonProperty("biz_type")
    private String bizType;
    /**
     * A plain int with no constants here that give its values; a reply without type reads as 0,
     * which cannot be told apart from a type sent as 0.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("desc")
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
