/*
 * Pairs two user ids read from uid and idol_uid; both are primitive longs, so a missing key reads
 * as 0 rather than null, and the class has no behaviour beyond its getters and setters.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * A follow relation: the user who follows and the user followed.
 */
public class MicroblogIdol extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("idol_uid")
    private long idolUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getIdolUid() {
        return idolUid;
    }

    public void setIdolUid(long idolUid) {
        this.idolUid = idolUid;
    }

}
