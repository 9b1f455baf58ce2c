/*
 * Resolves the fragment for a home tab. Five tab types go to the old helper from ChannelFactory,
 * keyed by the tab type alone. Every other type first tries param as a registered channel key.
 * Failing that, it maps the type to a fixed channel name, and that channel's helper builds the
 * fragment from param. Null is returned whenever no helper is found.
 */
package com.nd.sdp.android.module.mutual.helper;

import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 模块SDK接入Helper
 */
public class ChannelHelper {
    public ChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment getChannelFragment(String tabType, String param, String channel) {
        Fragment fragment = null;
        // The non-short-circuit | evaluates all five comparisons, and tabType must be non-null.
        // param and channel play no part on this path.
        if (tabType.contentEquals("cloudcourse") | tabType.contentEquals("job") | tabType.contentEquals("train")
                | tabType.contentEquals("recommend") | tabType.contentEquals("other")) {
            // 这些还是旧版本
            OldElearningIChannelHelper oldElearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningIChannelHelper != null) {
                fragment = oldElearningIChannelHelper.getChannelFragment(tabType);
            }
        } else {
            fragment = handleChannelFragment(tabType, param, channel);
        }
        return fragment;
    }

    private static Fragment handleChannelFragment(String type, String param, String channelId) {
        if (ChannelFactory.isContainChannel(param)) {
            IChannelHelper channelHelper = ChannelFactory.getChannel(param);
            if (channelHelper != null) {
                // A component gets both param and the channel id, while any other helper
                // registered under param gets the tab type.
                return channelHelper instanceof IELComponent ? ((IELComponent) channelHelper).getChannelPage(param, channelId) : channelHelper.getChannelFragment(type);
            }
        } else {
            String channelName;
            // For example, type "measurement" with param "p" looks up channel "eassessment" and
            // asks it for a fragment for "p". Unknown types map to an empty channel name.
            switch (type) {
                case "publicclass2":
                    channelName = "eopencourses";
                    break;
                case "measurement":
                    channelName = "eassessment";
                    break;
                case "recommend2":
                    channelName = "erecommend";
                    break;
                case "train2":
                    channelName = "etrain2";
                    break;
                case "specialty":
                    channelName = "especialty";
                    break;
                default:
                    channelName = "";
                    break;
            }
            if (ChannelFactory.isContainChannel(channelName)) {
                IChannelHelper channelHelper = ChannelFactory.getChannel(channelName);
                if (channelHelper != null) {
                    return channelHelper.getChannelFragment(param);
                }
            }
        }
        return null;
    }
}
