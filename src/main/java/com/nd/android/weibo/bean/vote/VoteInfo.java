/*
 * Holds a vote attached to a microblog as Jackson reads it: its ids, title and text, two int type
 * codes, a deadline, two counters and the list of VoteItem options. It only stores these values.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.List;

/**
 * A vote attached to a microblog.
 */
public class VoteInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    /**
     * The creator's user id is a primitive long, while the vote's own id is a String.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    /**
     * voteType and itemType are plain int codes; this class gives no meaning to their values.
     */
    @JsonProperty("vote_type")
    private int voteType;
    @JsonProperty("item_type")
    private int itemType;
    /**
     * A long stored as sent; this class does not convert it to a Date or check it against the
     * current time.
     */
    @JsonProperty("dead_line")
    private long deadLine;
    /**
     * joinNum and votesCount are separate counts sent by the service, not sums computed over
     * items.
     */
    @JsonProperty("join_num")
    private int joinNum;
    @JsonProperty("votes_count")
    private int votesCount;
    /**
     * Declared as a List, so Jackson fills it with its default ArrayList; the setter keeps the
     * caller's list as it is.
     */
    @JsonProperty("items")
    private List<VoteItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVotesCount() {
        return votesCount;
    }

    public void setVotesCount(int votesCount) {
        this.votesCount = votesCount;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }

}
