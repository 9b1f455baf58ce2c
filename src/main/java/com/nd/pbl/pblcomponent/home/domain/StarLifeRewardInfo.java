package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.Serializable;

/**
 * A reward pushed to the user: its kind ("1" special, else common), the text to show and the
 * platform it is meant for.
 */
public class StarLifeRewardInfo implements Serializable {
    @JsonProperty("rewardType")
    private String rewardType;
    @JsonProperty("content")
    private String content;
    @JsonProperty("sysName")
    private String sysName;

    /** The reward in a pushed JSON text; null when the text is not one. */
    public static StarLifeRewardInfo parseJsonString(String json) {
        try {
            return JsonUtils.json2pojo(json, StarLifeRewardInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getContent() {
        return content;
    }

    public String getSysName() {
        return sysName;
    }
}
