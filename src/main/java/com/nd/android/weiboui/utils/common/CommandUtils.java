/*
 * Posts a command through CommandHandler only when the network is available, and reports being
 * offline to the callback as a failure straight away. When the flag is set, results reach the
 * caller's callback only while the activity is not finishing. When it is not set, the caller's
 * callback is posted as is.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

public class CommandUtils {

    /**
     * A null activity returns at once, and the callback is never called. The flag
     * checkNetworkForToast has no effect on the network check; it only decides whether results
     * pass through the finishing guard.
     */
    public static <T> void postCommandWithCheck(final Activity activity, final Command<T> command, final CommandCallback<T> callback, boolean checkNetworkForToast) {
        if (activity == null) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(activity.getApplicationContext())) {
            if (checkNetworkForToast) {
                CommandHandler.postCommand(command, new CommandCallback<T>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Results that arrive after the activity has begun finishing are dropped
                        // silently, so neither onFail nor onSuccess runs.
                        if (!activity.isFinishing()) {
                            callback.onFail(e);
                        }
                    }

                    @Override
                    public void onSuccess(T result) {
                        if (!activity.isFinishing()) {
                            callback.onSuccess(result);
                        }
                    }
                });
            } else {
                CommandHandler.postCommand(command, callback);
            }
        } else {
            // The offline failure reaches the callback synchronously on the calling thread with a
            // null exception, so onFail must accept null.
            callback.onFail(null);
        }
    }
}
