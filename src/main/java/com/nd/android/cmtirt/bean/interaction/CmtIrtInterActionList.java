/*
 * One page of interactions with the total, as getUserReceivedCommentList in CmtIrtCommentDao reads
 * it after asking for $count; count stays 0 and items null when the reply omits them.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of interactions and the total count.
 */
public class CmtIrtInterActionList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<CmtIrtInterAction> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CmtIrtInterAction> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtInterAction> items) {
        this.items = items;
    }

}
