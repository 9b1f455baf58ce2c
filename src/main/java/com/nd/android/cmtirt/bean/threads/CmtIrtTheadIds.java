/*
 * Jackson writes the id list under object_ids; with default mapper settings a null list is written
 * as null, not as an empty array.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * Body asking for the threads of several objects.
 */
public class CmtIrtTheadIds implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("object_ids")
    private List<String> objectIds;

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }

}
