/*
 * Jackson maps user_id, user_name and nick_name onto read-only fields; user_id is held as a long,
 * so it must be numeric.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A UC user as the service gives it. */
public class User {
    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("user_name")
    private String mUserName;
    @JsonProperty("nick_name")
    private String mNickName;

    public long getUid() { return mUid; }

    public String getUserName() { return mUserName; }

    public String getNickName() { return mNickName; }
}
