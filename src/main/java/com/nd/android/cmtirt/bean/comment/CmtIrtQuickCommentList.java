/*
 * Reply of CmtIrtCommentDao.getQuickCommentList, which pages it with $offset = page * size and
 * $limit = size; count stays 0 when the reply has none, and items stays null when absent.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The ready-made comments of an object type.
 */
public class CmtIrtQuickCommentList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<CmtIrtQuickComment> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CmtIrtQuickComment> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtQuickComment> items) {
        this.items = items;
    }

}
