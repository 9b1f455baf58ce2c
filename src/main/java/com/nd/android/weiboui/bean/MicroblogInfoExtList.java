/*
 * Holds one page of microblogs as Jackson reads it from JSON, together with the paging and
 * permission values the server sends with it. Each field maps to its own JSON key. Each entry of
 * items is a MicroblogInfoExt whose extra fields the page fills after reading.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of microblogs ready to show, with the paging and permission facts of the server's list.
 */
public class MicroblogInfoExtList implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Taken from the JSON as sent; nothing here derives it from items, so the two may differ.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<MicroblogInfoExt> items;
    @JsonProperty("folds")
    private ArrayList<com.nd.android.weibo.bean.microblog.MicroblogFoldInfo> folds;
    @JsonProperty("max_mid")
    private long maxMid;
    @JsonProperty("start_time")
    private long startTime;
    /**
     * PermissionConfigInfo keeps fields with the same names and keys. Its
     * isHavePostWeiboPermission allows posting when useOfficial is false or operRight is above 0,
     * so useOfficial true with operRight 0 forbids posting.
     */
    @JsonProperty("oper_right")
    private int operRight;
    @JsonProperty("finished")
    private boolean isFinished;
    @JsonProperty("use_official")
    private boolean useOfficial;
    /**
     * MicroblogInfoExt has a usePartition field of its own; nothing here copies this list value
     * into the items.
     */
    @JsonProperty("use_partition")
    private boolean usePartition;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MicroblogInfoExt> getItems() {
        return items;
    }

    public void setItems(List<MicroblogInfoExt> items) {
        this.items = items;
    }

    public ArrayList<com.nd.android.weibo.bean.microblog.MicroblogFoldInfo> getFolds() {
        return folds;
    }

    public void setFolds(ArrayList<com.nd.android.weibo.bean.microblog.MicroblogFoldInfo> folds) {
        this.folds = folds;
    }

    public long getMaxMid() {
        return maxMid;
    }

    public void setMaxMid(long maxMid) {
        this.maxMid = maxMid;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getOperRight() {
        return operRight;
    }

    public void setOperRight(int operRight) {
        this.operRight = operRight;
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

}
