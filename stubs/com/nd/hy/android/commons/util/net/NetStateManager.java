/*
 * Stand-in for the maker's e-learning commons library (not served): whether the device is on a network.
 */
package com.nd.hy.android.commons.util.net;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class NetStateManager {

    public static boolean onNet() {
        return AppContextUtil.getContext() != null && AndroidUtil.networkStatusOK(AppContextUtil.getContext());
    }

    public static boolean onNet2() {
        return onNet();
    }
}
