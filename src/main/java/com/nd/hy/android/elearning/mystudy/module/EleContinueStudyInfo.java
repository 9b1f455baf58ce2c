package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The courses the user can go on with; kept per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleContinueStudyInfo extends BaseModel implements Serializable {

    @JsonProperty("display_name")
    private String displayName;

    private String userId;

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
