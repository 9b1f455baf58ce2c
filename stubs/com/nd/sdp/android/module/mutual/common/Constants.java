/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): argument keys.
 */
package com.nd.sdp.android.module.mutual.common;

public class Constants {
    /** The ChannelInfo that a channel's fragment carries in its arguments. */
    public static final String CHANNEL_INFO = "mutual_channel_info";
}
