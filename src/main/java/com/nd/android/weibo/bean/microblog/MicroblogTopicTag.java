/*
 * Wraps the single topic name, sent as tag_name, that a microblog list request asks for.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * The topic a microblog list is asked for.
 */
public class MicroblogTopicTag extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * Bound to the JSON key tag_name; the accessors keep the m prefix of the field name.
     */
    @JsonProperty("tag_name")
    private String mTagName;

    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

}
