/*
 * Gives TextView start/end padding and compound drawables one API across SDK levels. A static
 * block picks one ICompat implementation by Build.VERSION.SDK_INT, and the public static methods
 * delegate to it. API 17+ uses the relative framework calls through EntTextViewCompatJbMr1, API 16
 * reaches setPaddingRelative through EntTextViewCompatJb, and older levels map start and end onto
 * left and right.
 */
package com.nd.ent.widget;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public final class EntTextViewCompat {
    /**
     * Chosen once at class load and never changed afterwards.
     */
    private static ICompat IMPL;

    static {
        int version = Build.VERSION.SDK_INT;
        // Example: on SDK 16 this picks JbCompat, so getPaddingStart returns the left padding and
        // setPaddingRelative goes through EntTextViewCompatJb.
        if (version >= 17) {
            IMPL = new JbMr1Compat();
        } else if (version >= 16) {
            IMPL = new JbCompat();
        } else {
            IMPL = new BaseCompat();
        }
    }

    private EntTextViewCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Drawable[] getCompoundDrawablesRelative(@NonNull TextView textView) {
        return IMPL.getCompoundDrawablesRelative(textView);
    }

    public static int getPaddingEnd(@NonNull TextView textView) {
        return IMPL.getPaddingEnd(textView);
    }

    public static int getPaddingStart(@NonNull TextView textView) {
        return IMPL.getPaddingStart(textView);
    }

    public static void setPaddingRelative(@NonNull TextView view, int start, int top, int end,
                                          int bottom) {
        IMPL.setPaddingRelative(view, start, top, end, bottom);
    }

    /**
     * Inherits setPaddingRelative from JbCompat; on this SDK level the helper calls the
     * framework's relative method.
     */
    static class JbMr1Compat extends JbCompat {
        JbMr1Compat() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Drawable[] getCompoundDrawablesRelative(@NonNull TextView textView) {
            return EntTextViewCompatJbMr1.getCompoundDrawablesRelative(textView);
        }

        @Override
        public int getPaddingEnd(@NonNull TextView textView) {
            return EntTextViewCompatJbMr1.getPaddingEnd(textView);
        }

        @Override
        public int getPaddingStart(@NonNull TextView textView) {
            return EntTextViewCompatJbMr1.getPaddingStart(textView);
        }
    }

    /**
     * On API 16 the getters come from BaseCompat and return left and right values.
     */
    static class JbCompat extends BaseCompat {
        JbCompat() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void setPaddingRelative(@NonNull TextView view, int start, int top, int end,
                                       int bottom) {
            EntTextViewCompatJb.setPaddingRelative(view, start, top, end, bottom);
        }
    }

    static class BaseCompat implements ICompat {
        BaseCompat() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Drawable[] getCompoundDrawablesRelative(@NonNull TextView textView) {
            // Returns drawables in left, top, right, bottom order, which equals start, top, end,
            // bottom only in left-to-right layouts.
            return textView.getCompoundDrawables();
        }

        @Override
        public int getPaddingEnd(@NonNull TextView textView) {
            // Right padding stands in for end padding; layout direction is ignored.
            return textView.getPaddingRight();
        }

        @Override
        public int getPaddingStart(@NonNull TextView textView) {
            return textView.getPaddingLeft();
        }

        @Override
        public void setPaddingRelative(@NonNull TextView view, int start, int top, int end,
                                       int bottom) {
            // start becomes left and end becomes right.
            view.setPadding(start, top, end, bottom);
        }

    }

    interface ICompat {
        Drawable[] getCompoundDrawablesRelative(@NonNull TextView textView);

        int getPaddingEnd(@NonNull TextView textView);

        int getPaddingStart(@NonNull TextView textView);

        void setPaddingRelative(@NonNull TextView view, int start, int top, int end, int bottom);
    }
}
