/*
 * Pairs one page of comments with a count for the getObjectCommentList methods of
 * CmtIrtCommentDao, which request count through $count; a reply without count leaves it 0, and
 * without items leaves the list null.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of comments and the total count.
 */
public class CmtIrtCommentList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<CmtIrtComment> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CmtIrtComment> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtComment> items) {
        this.items = items;
    }

}
