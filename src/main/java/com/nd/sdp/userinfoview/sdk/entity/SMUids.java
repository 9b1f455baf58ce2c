/*
 * Pairs a list of user ids with a map of extra string parameters, bound by Jackson to the keys
 * user_ids and ext_params.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMUids {
    
    @JsonProperty("user_ids")
    private List<Long> mUserIds;

    @JsonProperty("ext_params")
    private Map<String, String> mExtParams;

    /**
     * Used by Jackson, which then fills both fields; until then they are null.
     */
    public SMUids() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the given list and map themselves, so later changes by the caller are seen through
     * the getters.
     */
    public SMUids(List<Long> userId, Map<String, String> extParams) {
        mUserIds = userId;
        mExtParams = extParams;
    }

    public Map<String, String> getExtParams() {
        return mExtParams;
    }

    public List<Long> getUserIds() {
        return mUserIds;
    }

    void setExtParams(Map<String, String> extParams) {
        mExtParams = extParams;
    }

    void setUserIds(List<Long> userIds) {
        mUserIds = userIds;
    }
    
}
