/*
 * Wraps the groups of the microblog square sent under items; unlike the other list beans it maps
 * no count, so items.size() is the only measure.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The groups of the microblog square.
 */
public class MicroblogGroupInfoList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<MicroblogGroupInfo> items;

    public ArrayList<MicroblogGroupInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<MicroblogGroupInfo> items) {
        this.items = items;
    }

}
