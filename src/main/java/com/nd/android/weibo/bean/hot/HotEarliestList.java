/*
 * Holds the list Jackson reads from the JSON key items, each entry a HotEarliestInfo. The list
 * stays null until Jackson or the setter fills it.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The earliest times of the hot lists.
 */
public class HotEarliestList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<HotEarliestInfo> items;

    public ArrayList<HotEarliestInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotEarliestInfo> items) {
        this.items = items;
    }

}
