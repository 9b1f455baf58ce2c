/*
 * Wraps one search hit, which the response nests under the microblog key, around a MicroblogInfo
 * so that MicroblogSearchList can hold it in its items list.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * One hit of a microblog search.
 */
public class MicroblogsSearchResultItems extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("microblog")
    private MicroblogInfo microblogInfo;

    public MicroblogInfo getMicroblogInfo() {
        return microblogInfo;
    }

    public void setMicroblogInfo(MicroblogInfo microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

}
