/*
 * Carries a session value and a path for a uid, filled by Jackson from the JSON keys path, session
 * and uid.
 */
package com.nd.sdp.userinfoview.sdk.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Getter and setter detection is off, so binding relies on the annotated fields, and unknown JSON
 * keys are skipped rather than failing the parse.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMCsSession {
    @JsonProperty("path")
    private String mPath;
    @JsonProperty("session")
    private String mSession;
    /**
     * A missing uid key leaves this at 0.
     */
    @JsonProperty("uid")
    private long mUid;

    public SMCsSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public String getPath() {
        return mPath;
    }
    
    public String getSession() {
        return mSession;
    }
    
    void setPath(String path) {
        mPath = path;
    }

    void setSession(String session) {
        mSession = session;
    }

    void setUid(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }

}
