/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): who an e-learning
 * channel component is.
 */
package com.nd.sdp.android.module.mutual.common;

public class EleComponentInfo {

    private final String mName;

    public EleComponentInfo(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
