/*
 * Jackson writes each field under the key in its annotation, the same keys CmtIrtThreadInfo reads
 * but without id, which the service assigns.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Body that creates or changes a thread.
 */
public class CmtIrtThreadParam implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    /**
     * A primitive, so a value never set is written as 0 rather than left out of the body.
     */
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("content")
    private String content;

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

}
