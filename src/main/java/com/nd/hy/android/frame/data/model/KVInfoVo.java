/*
 * Serializable key-value record that Jackson fills from snake_case JSON fields such as group_key,
 * isolation_param and update_time into camelCase Java fields, with plain getters and setters and
 * no logic of its own.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class KVInfoVo implements Serializable {

    @JsonProperty("group_key")
    private String groupKey;

    /**
     * The id is kept as a string, not a number, exactly as the JSON gives it.
     */
    @JsonProperty("id")
    private String id;

    /**
     * 隔离参数
     */
    @JsonProperty("isolation_param")
    private String isolationParam;

    /**
     * 隔离策略
     */
    @JsonProperty("isolation_strategy")
    private int isolationStrategy;

    /**
     * Key and value are both plain strings; this class does no lookup or conversion, whatever the
     * value encodes.
     */
    @JsonProperty("key")
    private String key;

    @JsonProperty("remark")
    private String remark;

    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("value")
    private String value;

    public String getGroupKey() {
        return groupKey;
    }

    public String getId() {
        return id;
    }

    public String getIsolationParam() {
        return isolationParam;
    }

    /**
     * The isolation strategy is a primitive int, so when the JSON leaves it out this returns 0.
     */
    public int getIsolationStrategy() {
        return isolationStrategy;
    }

    public String getKey() {
        return key;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getValue() {
        return value;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsolationParam(String isolationParam) {
        this.isolationParam = isolationParam;
    }

    public void setIsolationStrategy(int isolationStrategy) {
        this.isolationStrategy = isolationStrategy;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
