/*
 * Jackson fills the page from a JSON object: count, items and folds, the finished flag, the
 * use_official and use_partition flags, oper_right and start_time. Nothing here ties count to the
 * sizes of items or folds. Every value stays as read until a setter changes it.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of microblogs with the paging and permission facts the list pages read.
 */
public class MicroblogDetailList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private ArrayList<MicroblogInfo> items;
    /**
     * Folds are a separate list of MicroblogFoldInfo, not entries of items.
     */
    @JsonProperty("folds")
    private ArrayList<MicroblogFoldInfo> folds;
    /**
     * The field is named isFinished while its key is finished. This annotation binds the key, and
     * the setter is named setIsFinished.
     */
    @JsonProperty("finished")
    private boolean isFinished;
    @JsonProperty("use_official")
    private boolean useOfficial;
    @JsonProperty("use_partition")
    private boolean usePartition;
    /**
     * oper_right is kept as a raw int; nothing here interprets it.
     */
    @JsonProperty("oper_right")
    private int operRight;
    /**
     * start_time is a long, as in HotMicroblogInfos.
     */
    @JsonProperty("start_time")
    private long startTime;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MicroblogInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<MicroblogInfo> items) {
        this.items = items;
    }

    public ArrayList<MicroblogFoldInfo> getFolds() {
        return folds;
    }

    public void setFolds(ArrayList<MicroblogFoldInfo> folds) {
        this.folds = folds;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isUseOfficial() {
        return useOfficial;
    }

    public void setUseOfficial(boolean useOfficial) {
        this.useOfficial = useOfficial;
    }

    public boolean isUsePartition() {
        return usePartition;
    }

    public void setUsePartition(boolean usePartition) {
        this.usePartition = usePartition;
    }

    public int getOperRight() {
        return operRight;
    }

    public void setOperRight(int operRight) {
        this.operRight = operRight;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
