/*
 * Extends the server's interaction with a timestamp, the acting user and the microblog it
 * concerns. copyFromSuper fills the inherited fields from a plain server object before the caller
 * sets these extras.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

/**
 * An interaction ready to show, with its actor and the microblog it is on.
 */
public class MicroblogInterActionExt extends CmtIrtInterAction {

    private static final long serialVersionUID = 1L;

    private long mTimestamp;
    private MicroblogUser mUser;
    private MicroblogInfoExt mMicroblogInfo;

    /**
     * Copies the ten listed inherited fields one setter at a time, so any inherited field not
     * named here stays at its default. A null source leaves the object unchanged.
     */
    public void copyFromSuper(CmtIrtInterAction from) {
        if (from != null) {
            setIrtId(from.getIrtId());
            setBizType(from.getBizType());
            setIrtType(from.getIrtType());
            setObjectType(from.getObjectType());
            setObjectId(from.getObjectId());
            setObjectUid(from.getObjectUid());
            setUid(from.getUid());
            setOpTime(from.getOpTime());
            setDisplayName(from.getDisplayName());
            setComment(from.getComment());
        }
    }

    public long getLTimestamp() {
        return mTimestamp;
    }

    public void setLTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public MicroblogUser getUser() {
        return mUser;
    }

    public void setUser(MicroblogUser user) {
        mUser = user;
    }

    public MicroblogInfoExt getMicroblogInfoExt() {
        return mMicroblogInfo;
    }

    public void setMicroblogInfoExt(MicroblogInfoExt microblogInfo) {
        mMicroblogInfo = microblogInfo;
    }
}
