/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): the registry of the
 * e-learning channels by name, filled by MutualChannel.initChannels.
 */
package com.nd.sdp.android.module.mutual.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChannelFactory {

    private static final Map<String, IChannelHelper> sChannels = new LinkedHashMap<>();

    public static synchronized void putChannel(String name, IChannelHelper helper) {
        sChannels.put(name, helper);
    }

    public static synchronized IChannelHelper getChannel(String name) {
        return sChannels.get(name);
    }

    public static synchronized boolean isContainChannel(String name) {
        return sChannels.containsKey(name);
    }

    /** The registered channels, in the order they were added. */
    public static synchronized Map<String, IChannelHelper> getChannelMap() {
        return new LinkedHashMap<>(sChannels);
    }

    /** The older e-learning component's channel, or null when none is registered. */
    public static synchronized OldElearningIChannelHelper getOldElearningChannelHelper() {
        for (IChannelHelper helper : sChannels.values()) {
            if (helper instanceof OldElearningIChannelHelper) {
                return (OldElearningIChannelHelper) helper;
            }
        }
        return null;
    }
}
