/*
 * Carries the record id, status, rival id and PK id of one tapped record row as a Serializable
 * value; the records fragment reads it back from the clicked view's tag and hands it to the
 * presenter.
 */
package com.nd.ele.android.exp.pk.vp.records;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ClickedItemInfo implements Serializable {

    private long pkRecordId;
    private int status;
    private long rivalId;
    private String pkId;

    /**
     * All four values are set here, and each setter can later replace one, so an instance is
     * mutable.
     */
    public ClickedItemInfo(long pkRecordId, int status, long rivalId, String pkId) {
        this.pkRecordId = pkRecordId;
        this.status = status;
        this.rivalId = rivalId;
        this.pkId = pkId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkId() {
        return pkId;
    }

    public long getPkRecordId() {
        return pkRecordId;
    }

    public long getRivalId() {
        return rivalId;
    }

    public int getStatus() {
        return status;
    }

    public void setPkId(String mPkId) {
        this.pkId = mPkId;
    }

    public void setPkRecordId(long mPkRecordId) {
        this.pkRecordId = mPkRecordId;
    }

    public void setRivalId(long mRivalId) {
        this.rivalId = mRivalId;
    }

    public void setStatus(int mStatus) {
        this.status = mStatus;
    }
}
