package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/** Whether the user has finished all growth tasks. */
public class SlavesGuardTaskFinishInfo {
    @JsonProperty("finish")
    private Boolean finish;

    public Boolean getFinish() {
        return finish;
    }
}
