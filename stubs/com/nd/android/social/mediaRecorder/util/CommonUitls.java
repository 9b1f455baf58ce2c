/* Stand-in for the media recorder library's common helpers (not served). */
package com.nd.android.social.mediaRecorder.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class CommonUitls {
    private CommonUitls() {
    }

    /** The activity a context is or wraps, else null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
