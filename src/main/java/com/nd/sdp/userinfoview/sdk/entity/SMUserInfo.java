/*
 * Groups the info items for one user id, as read by Jackson from one element of the SMUserInfos
 * items list.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUserInfo {
    
    /**
     * Null if infos is missing; each element may carry its own error code.
     */
    @JsonProperty("infos")
    private List<SMInfo> mSMInfos;
    
    /**
     * Left at 0 when user_id is absent.
     */
    @JsonProperty("user_id")
    private long mUserId;

    public SMUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<SMInfo> getSMInfos() {
        return mSMInfos;
    }

    public long getUserId() {
        return mUserId;
    }

    void setSMInfos(List<SMInfo> sMInfos) {
        mSMInfos = sMInfos;
    }

    void setUserId(long userId) {
        mUserId = userId;
    }

}
