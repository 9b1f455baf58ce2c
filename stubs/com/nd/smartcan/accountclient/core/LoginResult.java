/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.core;

import java.util.Date;

/** What a sign-in gives: the user and the token. */
public class LoginResult {
    private final User mUser;
    private final MacToken mMacToken;

    public LoginResult(User user, MacToken macToken) {
        mUser = user;
        mMacToken = macToken;
    }

    public long getUid() { return mUser.getUid(); }

    public User getUser() { return mUser; }

    public MacToken getMacToken() { return mMacToken; }

    public Date getServerTime() { return mMacToken.getCurrentTime(); }
}
