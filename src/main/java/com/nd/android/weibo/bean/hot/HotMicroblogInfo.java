/*
 * Jackson fills a full MicroblogInfo from the JSON key microblog and a long from the key hot. A
 * missing microblog leaves the field null, and a missing hot leaves 0.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import java.io.Serializable;

/**
 * One microblog of a hot list.
 */
public class HotMicroblogInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * The Java name differs from its key, microblog.
     */
    @JsonProperty("microblog")
    private MicroblogInfo microblogInfo;
    @JsonProperty("hot")
    private long hot;

    public MicroblogInfo getMicroblogInfo() {
        return microblogInfo;
    }

    public void setMicroblogInfo(MicroblogInfo microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

}
