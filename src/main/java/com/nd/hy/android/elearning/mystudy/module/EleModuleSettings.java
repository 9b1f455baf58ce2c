/*
 * Holds the module settings list from the service as a DBFlow model; userId is set by the caller,
 * not from JSON, so the row can be looked up by the user_id column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The functions the project turns on for the my-study page; kept per user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleModuleSettings extends BaseModel implements Serializable {

    @JsonProperty("module_settings")
    private List<EleMyStudySetting> module_settings;

    /**
     * Null until setUserId runs; no JSON key fills it.
     */
    private String userId;

    public List<EleMyStudySetting> getModule_settings() {
        return module_settings;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
