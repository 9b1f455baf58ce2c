package com.nd.sdp.userinfoview.single.internal.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Reached only through the compat implementation chosen when SDK_INT >= 16; the relative
 * setter exists from API 17 on.
 */
@TargetApi(16)
public class SingleTextViewCompatJb {

    public SingleTextViewCompatJb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setPaddingRelative(@NonNull TextView textView, int l, int t, int r, int b) {
        if (Build.VERSION.SDK_INT >= 17) {
            textView.setPaddingRelative(l, t, r, b);
        } else {
            textView.setPadding(l, t, r, b);
        }
    }
}
