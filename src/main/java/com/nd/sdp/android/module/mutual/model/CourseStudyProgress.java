/*
 * Holds course study progress read from JSON: the untyped entries under "items" and the count
 * under "total".
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 课程学习进度实体类
 */
public class CourseStudyProgress {
    /**
     * Entries stay plain Objects, so callers must cast or convert each one, and total reads 0 when
     * absent.
     */
    @JsonProperty("items")
    private List<Object> items;
    @JsonProperty("total")
    private int total;

    public CourseStudyProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Object> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<Object> items) {

        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
