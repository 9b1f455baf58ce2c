/*
 * Thin wrappers over TextView's getPaddingStart and getPaddingEnd, which exist from API 17.
 * SingleTextViewCompat calls them only when SDK_INT is at least 17.
 */
package com.nd.sdp.userinfoview.single.internal.widget;

import android.annotation.TargetApi;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(17)
public class SingleTextViewCompatJbMr1 {

    public SingleTextViewCompatJbMr1() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getPaddingEnd(@NonNull TextView textView) {
        return textView.getPaddingEnd();
    }

    public static int getPaddingStart(@NonNull TextView textView) {
        return textView.getPaddingStart();
    }
}
