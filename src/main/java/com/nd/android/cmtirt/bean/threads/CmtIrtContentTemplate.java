/*
 * A template as id and content strings, read by Jackson from the keys in the annotations; both
 * stay null when the reply omits them.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A content template of threads.
 */
public class CmtIrtContentTemplate implements Serializable {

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
