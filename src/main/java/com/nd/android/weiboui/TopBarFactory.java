/*
 * Creates the header bar; it always returns a MessageTopBar for the activity.
 */
package com.nd.android.weiboui;

import android.app.Activity;

public class TopBarFactory {
    public static TopBar create(Activity activity) {
        return new MessageTopBar(activity);
    }
}
