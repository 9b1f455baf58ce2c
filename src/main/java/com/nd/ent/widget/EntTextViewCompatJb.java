/*
 * Static helper for API 16 that applies relative padding when the running SDK supports it, and
 * absolute left/right padding otherwise.
 */
package com.nd.ent.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(16)
class EntTextViewCompatJb {
    EntTextViewCompatJb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void setPaddingRelative(@NonNull TextView view, int start, int top, int end,
                                   int bottom) {
        // TextView.setPaddingRelative exists only from API 17, so API 16 takes the setPadding
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setPaddingRelative(start, top, end, bottom);
        } else {
            view.setPadding(start, top, end, bottom);
        }
    }
}
