/*
 * Holds the highest and lowest microblog ids returned for a time range, as two longs bound from
 * max_mid and min_mid.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * The range of microblog ids posted within a time range.
 */
public class MicroblogTimeScope extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * A primitive long, so a response without this key leaves it at 0 rather than null.
     */
    @JsonProperty("max_mid")
    private long maxMid;
    @JsonProperty("min_mid")
    private long minMid;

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
