/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): a channel that
 * names itself and gives the page of a channel tab.
 */
package com.nd.sdp.android.module.mutual.common;

import android.support.v4.app.Fragment;

public interface IELComponent extends IChannelHelper {

    Fragment getChannelPage(String channel, String fragmentName);

    EleComponentInfo getComponentInfo();
}
