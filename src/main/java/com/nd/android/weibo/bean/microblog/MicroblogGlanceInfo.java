/*
 * Jackson fills the microblog's String id from mb_id and its count from glance_num.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * How often a microblog has been looked at.
 */
public class MicroblogGlanceInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * mb_id is a String, matching the type of the id in MicroblogInfo.
     */
    @JsonProperty("mb_id")
    private String mbId;
    /**
     * glance_num is the same key that MicroblogInfo and HotWbTopInfo carry.
     */
    @JsonProperty("glance_num")
    private int glanceNum;

    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    public int getGlanceNum() {
        return glanceNum;
    }

    public void setGlanceNum(int glanceNum) {
        this.glanceNum = glanceNum;
    }

}
