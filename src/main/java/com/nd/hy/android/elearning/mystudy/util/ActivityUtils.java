/*
 * Opens the QA center page through AppFactory's page routing, using a fixed component URL.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class ActivityUtils {

    /**
     * The context is passed straight to AppFactory.goPage.
     */
    public static void toStartQaActivity(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.ele-qa/qacenter");
    }

}
