package com.nd.sdp.android.view.template.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * What a template's row does when it is clicked.
 */
public enum Event {
    /**
     * Opens the page that the command names; an empty command does nothing.
     */
    CMD {
        @Override
        public void send(Context context, String cmd) {
            if (!TextUtils.isEmpty(cmd)) {
                AppFactory.instance().goPage(context, cmd);
            }
        }
    };

    public abstract void send(Context context, String cmd);
}
