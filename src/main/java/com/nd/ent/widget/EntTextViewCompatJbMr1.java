/*
 * Thin static wrappers around TextView's relative drawable and padding getters added in API 17.
 * They are called only from JbMr1Compat, which EntTextViewCompat creates only on SDK 17 and above.
 */
package com.nd.ent.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(17)
class EntTextViewCompatJbMr1 {
    EntTextViewCompatJbMr1() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static Drawable[] getCompoundDrawablesRelative(@NonNull TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }

    static int getPaddingEnd(@NonNull TextView textView) {
        return textView.getPaddingEnd();
    }

    static int getPaddingStart(@NonNull TextView textView) {
        return textView.getPaddingStart();
    }
}
