/*
 * Jackson fills a list of HotMicroblogInfo from items, a long from start_time and a boolean from
 * finish. The three are read as given, not derived from each other.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a hot list and the time the list starts from.
 */
public class HotMicroblogInfos extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private ArrayList<HotMicroblogInfo> items;
    /**
     * This stays 0 when the key is absent.
     */
    @JsonProperty("start_time")
    private long startTime;
    /**
     * This stays false when the key is absent, and nothing here sets it from the size of the list.
     */
    @JsonProperty("finish")
    private boolean finish;

    public ArrayList<HotMicroblogInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<HotMicroblogInfo> items) {
        this.items = items;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

}
