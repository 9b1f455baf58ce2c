/*
 * The counters of several objects under items, with no count key unlike the paged lists; each
 * entry's id ties it to an object, and items stays null when the reply lacks it.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The counters of several objects.
 */
public class CmtIrtObjectCounterList implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items;

    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtObjectCounter> items) {
        this.items = items;
    }

}
