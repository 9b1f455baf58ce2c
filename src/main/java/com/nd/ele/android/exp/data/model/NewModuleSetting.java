/*
 * Holds one setting's numeric type and status from JSON. isStatusOpen treats only status 1 as
 * open, so 0, 2 or a missing status (read as 0) all count as closed.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A switch of a module's settings; type 64 is sharing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewModuleSetting implements Serializable {

    @JsonProperty("type")
    private int type;

    @JsonProperty("status")
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isStatusOpen() {
        return status == 1;
    }
}
