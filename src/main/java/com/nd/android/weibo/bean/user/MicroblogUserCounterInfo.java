/*
 * Holds one user's counters and follow state from the service: the user id, counts of idols, fans
 * and microblogs, and a followed flag, all bound by Jackson.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * A user's counts of idols and fans, and whether the current user follows them.
 */
public class MicroblogUserCounterInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    /**
     * Bound from idols_num; the field and its accessors are spelled idosNum, so code calls
     * getIdosNum and setIdosNum.
     */
    @JsonProperty("idols_num")
    private int idosNum;
    @JsonProperty("fans_num")
    private int fansNum;
    @JsonProperty("microblog_num")
    private int microblogNum;
    /**
     * A primitive boolean, so a missing followed key reads as false, the same as not following.
     */
    @JsonProperty("followed")
    private boolean followed;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getIdosNum() {
        return idosNum;
    }

    public void setIdosNum(int idosNum) {
        this.idosNum = idosNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getMicroblogNum() {
        return microblogNum;
    }

    public void setMicroblogNum(int microblogNum) {
        this.microblogNum = microblogNum;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

}
