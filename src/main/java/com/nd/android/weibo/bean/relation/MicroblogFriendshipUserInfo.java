/*
 * Holds one entry of a follow or fans list: two user ids, a fans count and a timestamp, all bound
 * by Jackson from the response.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.Date;

/**
 * One user of a follow or fans list.
 */
public class MicroblogFriendshipUserInfo extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * Both ids are plain longs that read as 0 when their key is absent.
     */
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("fid")
    private long fid;
    @JsonProperty("fans_num")
    private int fansNum;
    /**
     * A java.util.Date; how the time_stamp value turns into it depends on the Jackson mapper's
     * date settings.
     */
    @JsonProperty("time_stamp")
    private Date timeStamp;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

}
