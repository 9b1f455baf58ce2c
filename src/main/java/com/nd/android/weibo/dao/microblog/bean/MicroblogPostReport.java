/*
 * A Jackson-mapped body of a report against one microblog: the microblog id, a numeric report type
 * and free text.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * Body of a report against a microblog.
 */
public class MicroblogPostReport extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("mb_id")
    private String mbId;
    /**
     * The report type is an int code. It stays 0 when it is neither set nor present in the JSON.
     */
    @JsonProperty("type")
    private int type;
    @JsonProperty("content")
    private String content;

    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
