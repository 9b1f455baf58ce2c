/*
 * Jackson fills the folded user's uid, the count and the two mid bounds, all read as given.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * Microblogs of one user folded into one entry of a list: their count and mid range.
 */
public class MicroblogFoldInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    /**
     * count is an int of its own, not the size of any list held here.
     */
    @JsonProperty("count")
    private int count;
    /**
     * max_mid and min_mid are longs like the mid of MicroblogInfo. Nothing here checks that
     * min_mid is not above max_mid.
     */
    @JsonProperty("max_mid")
    private long maxMid;
    @JsonProperty("min_mid")
    private long minMid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getMaxMid() {
        return maxMid;
    }

    public void setMaxMid(long maxMid) {
        this.maxMid = maxMid;
    }

    public long getMinMid() {
        return minMid;
    }

    public void setMinMid(long minMid) {
        this.minMid = minMid;
    }

}
