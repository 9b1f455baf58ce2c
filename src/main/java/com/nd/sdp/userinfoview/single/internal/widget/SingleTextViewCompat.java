/*
 * Provides TextView start/end padding reads and relative padding writes that behave consistently
 * across Android API levels. The static initializer picks one implementation per class load from
 * SDK_INT, and the public static methods forward to it, so callers never branch on the version
 * themselves. The implementations form an inheritance chain where each API level overrides only
 * the calls that change at that level. API 17 and up gets direction-aware getters, API 16 routes
 * the setter through SingleTextViewCompatJb, and older versions use plain left/right padding.
 */
package com.nd.sdp.userinfoview.single.internal.widget;

import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class SingleTextViewCompat {

	private SingleTextViewCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Assigned only in the static block below and read by every public method, so it is never null
     * once the class has loaded.
     */
    static ISingleTextViewCompat IMPL;

    static {
        final int version = Build.VERSION.SDK_INT;
        // Checked from newest to oldest so each device gets the richest implementation. For
        // example, SDK 16 falls to the Jb implementation: getPaddingStart returns left padding,
        // while setPaddingRelative goes to SingleTextViewCompatJb.
        if (version >= 17) {
            IMPL = new JbMr1SingleTextViewCompatImpl();
        } else if (version >= 16) {
            IMPL = new JbSingleTextViewCompatImpl();
        } else {
            IMPL = new BaseSingleTextViewCompatImpl();
        }
    }

    /**
     * Maps start to left and end to right with no layout-direction handling, and writes padding
     * with the absolute setter.
     */
    static class BaseSingleTextViewCompatImpl implements ISingleTextViewCompat {
        BaseSingleTextViewCompatImpl() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getPaddingEnd(@NonNull TextView textView) {
            return textView.getPaddingRight();
        }

        @Override
        public int getPaddingStart(@NonNull TextView textView) {
            return textView.getPaddingLeft();
        }

        @Override
        public void setPaddingRelative(@NonNull TextView textView, int l, int t, int r, int b) {
            textView.setPadding(l, t, r, b);
        }
    }

    /**
     * Inherits the left/right getters and replaces only the setter.
     */
    static class JbSingleTextViewCompatImpl extends BaseSingleTextViewCompatImpl {
        JbSingleTextViewCompatImpl() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void setPaddingRelative(@NonNull TextView textView, int l, int t, int r, int b) {
            SingleTextViewCompatJb.setPaddingRelative(textView, l, t, r, b);
        }
    }

    /**
     * Inherits the Jb setter and adds the direction-aware getters, which are reached only when
     * SDK_INT is 17 or more.
     */
    static class JbMr1SingleTextViewCompatImpl extends JbSingleTextViewCompatImpl {
        JbMr1SingleTextViewCompatImpl() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getPaddingEnd(@NonNull TextView textView) {
            return SingleTextViewCompatJbMr1.getPaddingEnd(textView);
        }

        @Override
        public int getPaddingStart(@NonNull TextView textView) {
            return SingleTextViewCompatJbMr1.getPaddingStart(textView);
        }
    }

    interface ISingleTextViewCompat {
        public int getPaddingEnd(@NonNull TextView textView);

        public int getPaddingStart(@NonNull TextView textView);

        public void setPaddingRelative(@NonNull TextView textView, int l, int t, int r, int b);
    }

    public static int getPaddingEnd(@NonNull TextView textView) {
        return IMPL.getPaddingEnd(textView);
    }

    public static int getPaddingStart(@NonNull TextView textView) {
        return IMPL.getPaddingStart(textView);
    }

    /**
     * l and r act as start and end when the relative setter is used, and as left and right on the
     * base path.
     */
    public static void setPaddingRelative(@NonNull TextView textView, int l, int t, int r, int b) {
        IMPL.setPaddingRelative(textView, l, t, r, b);
    }
}
