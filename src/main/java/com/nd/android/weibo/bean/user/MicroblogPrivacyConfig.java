/*
 * Holds a user's whole privacy setting as read from the service: an int on or off flag and two
 * lists of user ids, bound from use_flag, forbid_from and forbid_to.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's privacy setting: whether it is on and whom they hide from or block.
 */
public class MicroblogPrivacyConfig extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("use_flag")
    private int useFlag;
    /**
     * The user ids are Long objects; either list is null when its key is absent, and the setters
     * keep the given list rather than copying it.
     */
    @JsonProperty("forbid_from")
    private ArrayList<Long> forbidFrom;
    @JsonProperty("forbid_to")
    private ArrayList<Long> forbidTo;

    public int getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public ArrayList<Long> getForbidFrom() {
        return forbidFrom;
    }

    public void setForbidFrom(ArrayList<Long> forbidFrom) {
        this.forbidFrom = forbidFrom;
    }

    public ArrayList<Long> getForbidTo() {
        return forbidTo;
    }

    public void setForbidTo(ArrayList<Long> forbidTo) {
        this.forbidTo = forbidTo;
    }

}
