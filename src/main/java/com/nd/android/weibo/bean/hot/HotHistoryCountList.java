/*
 * Holds the list Jackson reads from the JSON key items, each entry a HotHistoryCount. The list
 * stays null until Jackson or the setter fills it.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The counts of past hot lists.
 */
public class HotHistoryCountList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<HotHistoryCount> items;

    public ArrayList<HotHistoryCount> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotHistoryCount> items) {
        this.items = items;
    }

}
