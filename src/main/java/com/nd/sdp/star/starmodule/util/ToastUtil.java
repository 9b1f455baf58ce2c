/*
 * Shows toasts through one shared Toast with a custom layout, cached behind a weak reference and
 * rebuilt from the application context when needed. Each show overload turns a resource id into
 * text or a Layout preset into duration, gravity and dip offset, then ends in show(CharSequence,
 * int, int, int). Without an application context nothing is shown.
 */
package com.nd.sdp.star.starmodule.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class ToastUtil extends Toast {
    /**
     * Weak, so the cached toast can be collected; createToast then builds a fresh one.
     */
    private static WeakReference<ToastUtil> mToast;

    /**
     * setText is overridden to write here because the toast's view is custom inflated, not made by
     * makeText.
     */
    private TextView textView;

    private ToastUtil(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("ShowToast")
    private static ToastUtil createToast() {
        ToastUtil toast = null;

        if (mToast != null) {
            toast = mToast.get();
        }

        if (toast == null) {
            if (AppContextUtils.getContext() != null) {
                toast = new ToastUtil(AppContextUtils.getContext());

                View view = LayoutInflater
                        .from(AppContextUtils.getContext())
                        .inflate(R.layout.starapp_common_toast, null);
                // Kept so setText can reach the message view of the inflated layout.
                toast.textView = (TextView) view.findViewById(R.id.message);

                toast.setView(view);

                mToast = new WeakReference<>(toast);
            }
        }

        return toast;
    }

    public static void show(int resId) {
        show(resId, Layout.DEFAULT);
    }

    public static void show(int resId, int duration, int gravity, int yOffset) {
        Context context = AppContextUtils.getContext();
        if (context != null) {
            show(context.getString(resId), duration, gravity, yOffset);
        }
    }

    public static void show(int resId, Layout layout) {
        show(resId, layout.duration, layout.gravity, layout.yOffset);
    }

    public static void show(CharSequence message) {
        show(message, Layout.DEFAULT);
    }

    public static void show(CharSequence message, int duration, int gravity, int yOffset) {
        // Null or empty text is ignored. Successive calls reuse and update the same Toast object.
        if (message == null || message.length() <= 0) {
            return;
        }

        final ToastUtil toast = createToast();
        if (toast == null) {
            return;
        }

        toast.setText(message);
        toast.setDuration(duration);

        // CENTER_HORIZONTAL is always OR'd in. For BOTTOM with 64, the toast sits at bottom
        // center, 64 dip converted to px from the edge.
        if (yOffset != 0) {
            // yOffset 是 dip 值，需转为 px
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
                    DisplayUtil.dip2px(AppContextUtils.getContext(), yOffset));
        } else {
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        toast.show();
    }

    public static void show(CharSequence message, Layout layout) {
        show(message, layout.duration, layout.gravity, layout.yOffset);
    }

    /**
     * The resource text is used when the exception message is null or only whitespace.
     */
    public static void show(Exception e, int resId) {
        final String message = e.getMessage();
        if (message == null || message.trim().length() == 0) {
            show(resId, Layout.DEFAULT);
        } else {
            show(message, Layout.DEFAULT);
        }
    }

    @Override
    public void setText(CharSequence message) {
        textView.setText(message);
    }

    /**
     * Duration 0 and 1 match Toast.LENGTH_SHORT and LENGTH_LONG. Top and bottom presets sit 64 dip
     * from the edge, and centered ones have no offset.
     */
    public static enum Layout {
        TOP(0, Gravity.TOP, 64),
        CENTER(0, Gravity.CENTER, 0),
        BOTTOM(0, Gravity.BOTTOM, 64),

        TOP_LONG(1, Gravity.TOP, 64),
        CENTER_LONG(1, Gravity.CENTER, 0),
        BOTTOM_LONG(1, Gravity.BOTTOM, 64);

        public final int duration;
        public final int gravity;
        public final int yOffset;    // 距屏幕边缘的偏移量（dip）
        /**
         * DEFAULT is a short toast at the bottom, and LONG is a long toast in the center.
         */
        public static final Layout DEFAULT = BOTTOM;
        public static final Layout LONG = CENTER_LONG;

        Layout(final int duration, final int gravity, final int yOffset) {
            this.duration = duration;
            this.gravity = gravity;
            this.yOffset = yOffset;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
