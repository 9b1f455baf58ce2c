/*
 * Holds a page of registrations from the service as a DBFlow model. userId and status come from no
 * JSON key; the caller sets both before saving so the row can be found by user and state.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's registrations and how many there are; kept per user and state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultRegistrations extends BaseModel implements Serializable {

    @JsonProperty("items")
    private List<Registration> items;

    /**
     * The JSON key count is stored as totalCount, the size of the whole result rather than of this
     * page.
     */
    @JsonProperty("count")
    private int totalCount;

    private String userId;

    private int status;

    public List<Registration> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
