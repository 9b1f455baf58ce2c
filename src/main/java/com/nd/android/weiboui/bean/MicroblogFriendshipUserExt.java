/*
 * Extends the server's follow or fans user with a timestamp and a MicroblogUser to show.
 * copyFromSuper first fills the inherited fields from a plain server object, then the caller sets
 * the extra ones.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;

/**
 * A user of a follow or fans list ready to show.
 */
public class MicroblogFriendshipUserExt extends MicroblogFriendshipUserInfo {

    private static final long serialVersionUID = 1L;

    /**
     * A long timestamp of its own, apart from the inherited timestamp that copyFromSuper copies.
     */
    private long mTimestamp;
    private MicroblogUser mUser;

    /**
     * Copies only uid, fid, fans count and timestamp; a null source leaves the object unchanged.
     */
    public void copyFromSuper(MicroblogFriendshipUserInfo from) {
        if (from != null) {
            setUid(from.getUid());
            setFid(from.getFid());
            setFansNum(from.getFansNum());
            setTimeStamp(from.getTimeStamp());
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
}
