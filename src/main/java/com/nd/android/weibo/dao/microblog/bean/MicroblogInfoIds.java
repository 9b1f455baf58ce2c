/*
 * A request body that carries a list of ids under the JSON key object_ids. VoteCommonDao reuses it
 * for the option ids it votes for and for the vote ids whose results it reads.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.List;

/**
 * Body asking for the details of several microblogs.
 */
public class MicroblogInfoIds extends MicroblogBaseType {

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
