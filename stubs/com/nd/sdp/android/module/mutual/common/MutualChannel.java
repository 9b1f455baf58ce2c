/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): registers the
 * channels of the e-learning components that the app holds. Each is named with its helper class;
 * as the app factory does with components, a class the app does not hold is skipped.
 */
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.util.Log;

public class MutualChannel {

    private static final String[][] CHANNELS = {
            {"emylearn", "com.nd.hy.android.elearning.mystudy.EleMyStudyChannelHelper"},
            {"ecollection", "com.nd.ele.collection.common.helper.CollectionChannelHelper"},
    };

    public static void initChannels(Context context) {
        for (String[] channel : CHANNELS) {
            if (ChannelFactory.isContainChannel(channel[0])) {
                continue;
            }
            try {
                ChannelFactory.putChannel(channel[0], (IChannelHelper) Class.forName(channel[1]).newInstance());
            } catch (ClassNotFoundException e) {
                Log.i("MutualChannel", "no channel " + channel[0]);
            } catch (InstantiationException | IllegalAccessException e) {
                Log.e("MutualChannel", "cannot create channel " + channel[0], e);
            }
        }
    }
}
