/*
 * Top level of the parsed user info response: the items key holds one SMUserInfo per user.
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
public class SMUserInfos {
    
    /**
     * Stays null when items is absent, so callers must check before iterating; unknown top-level
     * keys are ignored.
     */
    @JsonProperty("items")
    private List<SMUserInfo> mSMUserInfos;

    public SMUserInfos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public List<SMUserInfo> getSMUserInfos() {
        return mSMUserInfos;
    }
    
    void setSMUserInfos(List<SMUserInfo> sMUserInfos) {
        mSMUserInfos = sMUserInfos;
    }

}
