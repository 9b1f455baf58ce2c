/*
 * Holds one page of interactions as Jackson reads it from JSON. The "count" key fills count and
 * the "items" key fills items, each a MicroblogInterActionExt.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of interactions ready to show.
 */
public class MicroblogInterActionExtList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<MicroblogInterActionExt> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MicroblogInterActionExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInterActionExt> items) {
        this.items = items;
    }

}
