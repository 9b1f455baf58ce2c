package com.nd.sdf.activity.module.activity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/** A user who joined an activity, with when they signed in and out of it (null when they did not). */
public class ActActivityUserModule implements Serializable {
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("sign_in_at")
    private Date sign_in_at;
    @JsonProperty("sign_out_at")
    private Date sign_out_at;

    public long getUid() {
        return uid;
    }

    public Date getSign_in_at() {
        return sign_in_at;
    }

    public Date getSign_out_at() {
        return sign_out_at;
    }
}
