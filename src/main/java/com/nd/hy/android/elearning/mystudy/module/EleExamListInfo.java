/*
 * Holds a page of exams from the service as a DBFlow model. userId and status come from no JSON
 * key; the caller sets both before saving so the row can be found by user and exam state.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A page of the user's exams; kept per user and exam state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleExamListInfo extends BaseModel implements Serializable {

    /**
     * Each exam stays a raw map of JSON keys to values, so readers pick fields by key name.
     */
    @JsonProperty("items")
    private List<Map<String, Object>> items;

    @JsonProperty("count")
    private int count;

    private String userId;

    /**
     * 0 until setStatus is called, because no JSON key fills it.
     */
    private int status;

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public int getCount() {
        return count;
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
