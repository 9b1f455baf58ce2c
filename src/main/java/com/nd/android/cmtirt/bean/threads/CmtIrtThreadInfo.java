/*
 * Jackson fills the fields from the keys in their annotations; CmtIrtThreadParam carries the same
 * object_type, object_id, object_uid and content keys without the id.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A thread: the service's record of an object that takes comments and interactions.
 */
public class CmtIrtThreadInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The thread's own string id, separate from objectId, which names the object; both stay null
     * when the reply omits them.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("content")
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

}
