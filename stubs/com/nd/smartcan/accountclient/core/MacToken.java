/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.core;

import java.io.Serializable;
import java.util.Date;

/** The token of a signed-in user: requests are signed with its MAC key. */
public class MacToken implements Serializable {
    private final String mAccessToken;
    private final String mMacKey;
    private final String mRefreshToken;
    private Date mCurrentTime;

    public MacToken(String accessToken, String macKey, String refreshToken, Date currentTime) {
        mAccessToken = accessToken;
        mMacKey = macKey;
        mRefreshToken = refreshToken;
        mCurrentTime = currentTime;
    }

    public String getAccessToken() { return mAccessToken; }

    public String getMacKey() { return mMacKey; }

    public String getRefreshToken() { return mRefreshToken; }

    /** The server's time when the token was given. */
    public Date getCurrentTime() { return mCurrentTime; }

    public void setCurrentTime(Date time) { mCurrentTime = time; }
}
