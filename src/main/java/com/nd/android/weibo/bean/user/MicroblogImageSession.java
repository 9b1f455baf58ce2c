/*
 * Holds the two strings an upload to the content service needs, a session value and a path, both
 * bound by Jackson from session and path.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.io.Serializable;

/**
 * Where and with which session the content service takes the user's uploads.
 */
public class MicroblogImageSession extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    /**
     * Kept as an opaque string; nothing here checks or expires it.
     */
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
