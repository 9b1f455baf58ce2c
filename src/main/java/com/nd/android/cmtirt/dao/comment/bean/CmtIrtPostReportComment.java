/*
 * Carries the JSON body that CmtIrtReportCommentDao.reportComment posts to the reports resource:
 * the business, the id of the reported comment, a numeric report type and a free description, each
 * under its @JsonProperty key.
 */
package com.nd.android.cmtirt.dao.comment.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Body that reports a comment.
 */
public class CmtIrtPostReportComment implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("comment_id")
    private String commentId;
    /**
     * A primitive int, so a report type that is never set is sent as 0 rather than left out.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("desc")
    private String desc;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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
