/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): a channel tab's
 * name as shown.
 */
package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

public class ChannelInfo implements Serializable {

    private final String mDisplayName;

    public ChannelInfo(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
