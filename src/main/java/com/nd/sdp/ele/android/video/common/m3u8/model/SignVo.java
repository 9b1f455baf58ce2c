package com.nd.sdp.ele.android.video.common.m3u8.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The video key service's answer to a sign request: the nonce the key is encrypted with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignVo {
    @JsonProperty("nonce")
    private String nonce;

    public String getNonce() {
        return nonce;
    }
}
