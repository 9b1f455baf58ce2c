/*
 * Pairs a display label with the SortParam it selects, forming one sort option in the filter
 * panel. Both values are set in the constructor and exposed through plain accessors.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排序选项
 */

public class SortTag {
    private String tagName;
    private SortParam sortParam;

    /**
     * The SortParam is kept by reference, not copied.
     */
    public SortTag(String tagName, SortParam sortParam) {
        this.tagName = tagName;
        this.sortParam = sortParam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public SortParam getSortParam() {
        return sortParam;
    }

    public String getTagName() {
        return tagName;
    }

    public void setSortParam(SortParam sortParam) {
        this.sortParam = sortParam;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
