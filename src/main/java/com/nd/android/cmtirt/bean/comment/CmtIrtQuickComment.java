/*
 * A quick comment as the service returns it, mapped by Jackson from id and content;
 * CmtIrtQuickCommentList carries these for getQuickCommentList in CmtIrtCommentDao.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A ready-made comment text users can pick.
 */
public class CmtIrtQuickComment implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("content")
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
