package com.velsavan.android.rt;

public final class R {
    public R() {
    }

    public static final class attr {
        public static final int rtv_img_error = 2130772682;
        public static final int rtv_img_gravity = 2130772680;
        public static final int rtv_img_loading = 2130772681;

        public attr() {
        }
    }

    public static final class drawable {
        public static final int rtv_image_error = 2130840899;
        public static final int rtv_image_loading = 2130840900;

        public drawable() {
        }
    }

    public static final class id {
        public static final int baseline = 2131755149;
        public static final int bottom = 2131755092;
        public static final int center = 2131755080;

        public id() {
        }
    }

    public static final class styleable {
        public static final int RichTextView_rtv_img_error = 2;
        public static final int RichTextView_rtv_img_gravity = 0;
        public static final int RichTextView_rtv_img_loading = 1;
        public static final int[] RichTextView = new int[]{2130772680, 2130772681, 2130772682};

        public styleable() {
        }
    }
}
