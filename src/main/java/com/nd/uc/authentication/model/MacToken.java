package com.nd.uc.authentication.model;

import java.io.Serializable;
import java.util.Date;

/** The signed-in user's tokens and MAC key, and the server time they were given at. */
public class MacToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mAccessToken;
    private String mRefreshToken;
    private String mMacKey;
    private String mMacAlgorithm;
    private Date mExpireAt;
    private Date mCurrentTime;

    public String getAccessToken() { return mAccessToken; }

    public void setAccessToken(String accessToken) { mAccessToken = accessToken; }

    public String getRefreshToken() { return mRefreshToken; }

    public void setRefreshToken(String refreshToken) { mRefreshToken = refreshToken; }

    public String getMacKey() { return mMacKey; }

    public void setMacKey(String macKey) { mMacKey = macKey; }

    public String getMacAlgorithm() { return mMacAlgorithm; }

    public void setMacAlgorithm(String macAlgorithm) { mMacAlgorithm = macAlgorithm; }

    public Date getExpireAt() { return mExpireAt; }

    public void setExpireAt(Date expireAt) { mExpireAt = expireAt; }

    /** The server's time when the token was given or the time last synchronised; 0 when unknown. */
    public Date getCurrentTime() { return mCurrentTime == null ? new Date(0) : mCurrentTime; }

    public void setCurrentTime(Date currentTime) { mCurrentTime = currentTime; }
}
