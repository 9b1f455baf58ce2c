package com.nd.sdp.ele.android.video.common.m3u8.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video's decryption key from the video key service, AES-encrypted and in Base64.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceKeyVo {
    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }
}
