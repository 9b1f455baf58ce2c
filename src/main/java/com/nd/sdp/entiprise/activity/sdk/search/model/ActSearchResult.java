/*
 * Maps one entry of the search response's items array, reading its nested "activity" object as an
 * ActivityModule.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 *活动搜索结果实体类,底层采用Jackson框架解析,被ActSearchResultList类包裹使用,单个实体存放在items中
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResult {
    /**
     * Getter and setter detection is off, so Jackson fills this private field directly through the
     * annotation, and unknown keys in the entry are skipped.
     */
    @JsonProperty("activity")
    private ActivityModule mActivityModule;

    public ActivityModule getActivityModule() {
        return mActivityModule;
    }

    void setActivityModule(ActivityModule activityModule) {
        mActivityModule = activityModule;
    }
}
