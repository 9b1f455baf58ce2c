/*
 * Stand-in for the maker's error log library (not served): where play errors are reported (its host)
 * and for whom (the signed-in user), as the e-course sets them when it starts.
 */
package com.nd.hy.android.error.log;

public class ErrorLog {

    private static final ErrorLog INSTANCE = new ErrorLog();

    private String mHost;
    private String mUserId;
    private String mUserName;

    public static ErrorLog getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String host, int appType, String userId, String userName) {
        mHost = host;
        mUserId = userId;
        mUserName = userName;
    }
}
