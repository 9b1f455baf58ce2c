/*
 * Holds one group of the microblog square: its string id and its name, bound from the keys id and
 * gname.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * A group of the microblog square.
 */
public class MicroblogGroupInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    /**
     * The field and its accessors keep the short name gname from the JSON key.
     */
    @JsonProperty("gname")
    private String gname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

}
