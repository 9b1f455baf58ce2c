package com.nd.hy.android.sdp.qa.view.utils;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows text right to left when the user's language is written that way.
 */
public class LayoutDirectionUtil {

    public static void setTextDirection(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }
}
