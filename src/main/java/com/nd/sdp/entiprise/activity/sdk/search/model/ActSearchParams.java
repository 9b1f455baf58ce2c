/*
 * Mutable holder of activity search criteria that ActSearchDao reads when it builds its query
 * string. Every field has a plain getter and setter with no checks. Numbers default to zero and
 * strings to null, which ActSearchDao treats as not set, except limit and offset, which it always
 * sends.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

public class ActSearchParams {

    /**
     *  搜索关键字
     */
    private String keyWord;
    /**
     *  查询类型
     */
    private String object_types;
    /**
     *  时间戳
     */
    private long maxts;
    /**
     *  时间戳
     */
    private long mints;
    /**
     *  是否只返回数量, 默认false
     */
    private boolean count_only = false;
    /**
     * ActSearchDao builds its $count parameter from count_only, not from this field.
     */
    private boolean count;
    /**
     * scope_id and scope_type are sent only when non-empty, as raw text without encoding.
     */
    private String scope_id;
    private String scope_type;
    /**
     * Zero limit or offset is still sent as zero rather than left out.
     */
    private int limit;
    private int offset;

    public String getKeyWord() {
        return keyWord;
    }

    public int getLimit() {
        return limit;
    }

    public long getMaxts() {
        return maxts;
    }

    public long getMints() {
        return mints;
    }

    public String getObject_types() {
        return object_types;
    }

    public int getOffset() {
        return offset;
    }

    public String getScope_id() {
        return scope_id;
    }

    public String getScope_type() {
        return scope_type;
    }

    public boolean isCount() {
        return count;
    }

    public boolean isCount_only() {
        return count_only;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public void setCount_only(boolean count_only) {
        this.count_only = count_only;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMaxts(long maxts) {
        this.maxts = maxts;
    }

    public void setMints(long mints) {
        this.mints = mints;
    }

    public void setObject_types(String object_types) {
        this.object_types = object_types;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setScope_id(String scope_id) {
        this.scope_id = scope_id;
    }

    public void setScope_type(String scope_type) {
        this.scope_type = scope_type;
    }
}
