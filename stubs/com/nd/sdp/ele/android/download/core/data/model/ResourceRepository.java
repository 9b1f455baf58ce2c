/*
 * Stand-in for the maker's download library (not served by any registry): where a task's files come from: a repository
 * of a kind (its name, which picks the repository handler), an address the handler understands and the
 * handler's extra data (JSON text).
 */
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;

public class ResourceRepository implements Serializable {
    private String mName;
    private String mUri;
    private String mExtraData;

    public ResourceRepository(String name, String uri, String extraData) {
        mName = name;
        mUri = uri;
        mExtraData = extraData;
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String extraData) {
        mExtraData = extraData;
    }
}
