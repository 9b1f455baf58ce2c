/*
 * Holds the list Jackson reads from the JSON key items, each entry a HotWbTopInfo. The list stays
 * null until Jackson or the setter fills it.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items pinned at the top of the microblog square.
 */
public class HotWbTopInfos extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<HotWbTopInfo> items;

    public ArrayList<HotWbTopInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotWbTopInfo> items) {
        this.items = items;
    }

}
