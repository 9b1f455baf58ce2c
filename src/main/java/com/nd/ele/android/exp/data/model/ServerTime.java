package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * The server's clock ("server_time", milliseconds since the epoch), read as an ISO 8601 time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTime implements Serializable {

    @JsonProperty("server_time")
    private long serverTime;

    public String getTime() {
        return TimeUtils.dateToString(new Date(serverTime), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }
}
