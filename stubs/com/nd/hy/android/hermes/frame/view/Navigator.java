/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.hermes.frame.view.Navigator:
 * not served by any registry. Opens an activity: to(class).with(extras).go().
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Navigator {

    private final Context mContext;

    private Intent mIntent;

    public Navigator(Context context) {
        mContext = context;
    }

    public Navigator to(Class<?> target) {
        mIntent = new Intent(mContext, target);
        return this;
    }

    public Navigator with(Bundle extras) {
        mIntent.putExtras(extras);
        return this;
    }

    public void go() {
        mContext.startActivity(mIntent);
    }
}
