package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * The earliest time that a kind of hot list (year, quarter, month, day) has data for.
 */
public class HotEarliestInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private int type;
    @JsonProperty("value")
    private long value;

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

}
