/*
 * Jackson fills the int type and the longs value and latest_time from the JSON keys of the same
 * names. A missing key leaves its field at 0, and no field is derived from another.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * How many past hot lists of a kind there are, and the latest one.
 */
public class HotHistoryCount extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private int type;
    @JsonProperty("value")
    private long value;
    /**
     * The key latest_time differs from the Java name latestTime.
     */
    @JsonProperty("latest_time")
    private long latestTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

}
