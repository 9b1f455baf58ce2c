package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.ent.EntMobclickAgentUtil;

/**
 * The study page's analytics events, sent through the app's analytics.
 */
public class EleAnalyticsUtils {

    public static void eventShowMyStudyFragment(Context context) {
        EntMobclickAgentUtil.triggerEvent(context, "ele_show_my_study", null);
    }

    public static void eventShowAllStudyFragment(Context context) {
        EntMobclickAgentUtil.triggerEvent(context, "ele_show_all_study", null);
    }
}
