/*
 * Holds one report filed against a microblog, bound from JSON by Jackson through the @JsonProperty
 * key on each field; it only carries data, with plain getters and setters and no checks.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * A report against a microblog as the service stored it.
 */
public class MicroblogReportInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    /**
     * The reported microblog's id, sent as mb_id and kept as a String like the report's own id.
     */
    @JsonProperty("mb_id")
    private String mbId;
    @JsonProperty("type")
    private int type;
    @JsonProperty("content")
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
