package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A UC session: its id, and the key that encrypts what is sent under it. */
public class UcSession {
    @JsonProperty("session_id")
    private String mSessionId;
    @JsonProperty("session_key")
    private String mSessionKey;

    public String getSessionId() { return mSessionId; }

    public String getSessionKey() { return mSessionKey; }
}
