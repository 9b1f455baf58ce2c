/*
 * Holds one topic as Jackson reads it: its id and name as strings and the count sent with it.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * A topic (tag) with the number of its microblogs.
 */
public class MicroblogTopic extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * Stored as sent; as an int it reads 0 when the key is missing, which looks the same as a
     * topic with no microblogs.
     */
    @JsonProperty("count")
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
