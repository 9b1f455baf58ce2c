package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A train that must be passed before another, with the user's status on it (the level of its state image).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPreTrainInfo implements Serializable {

    @JsonProperty("pre_train_detail")
    private PreTrainDetail preTainDetail;

    @JsonProperty("user_train_status")
    private int userTrainStatus;

    public PreTrainDetail getPreTainDetail() {
        return preTainDetail;
    }

    public int getUserTrainStatus() {
        return userTrainStatus;
    }
}
