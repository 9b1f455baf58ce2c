package com.nd.sdp.android.ele.indicator;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class styleable {
        public static final int EbIndicator_dynamicCount = 3;
        public static final int EbIndicator_piv_animationDuration = 11;
        public static final int EbIndicator_piv_animationType = 12;
        public static final int EbIndicator_piv_count = 2;
        public static final int EbIndicator_piv_interactiveAnimation = 10;
        public static final int EbIndicator_piv_padding = 5;
        public static final int EbIndicator_piv_radius = 4;
        public static final int EbIndicator_piv_scaleFactor = 7;
        public static final int EbIndicator_piv_select = 1;
        public static final int EbIndicator_piv_selectedColor = 9;
        public static final int EbIndicator_piv_strokeWidth = 6;
        public static final int EbIndicator_piv_unselectedColor = 8;
        public static final int EbIndicator_piv_viewPager = 0;
        public static final int[] EbIndicator = {
                R.attr.piv_viewPager, R.attr.piv_select, R.attr.piv_count, R.attr.dynamicCount, R.attr.piv_radius, R.attr.piv_padding, R.attr.piv_strokeWidth, R.attr.piv_scaleFactor, R.attr.piv_unselectedColor, R.attr.piv_selectedColor, R.attr.piv_interactiveAnimation, R.attr.piv_animationDuration, R.attr.piv_animationType
        };

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int e_indicator_layout = 0x7f040173;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int color = 0x7f100078;
        public static final int fill = 0x7f10004d;
        public static final int indicator = 0x7f1002de;
        public static final int none = 0x7f100061;
        public static final int scale = 0x7f100079;
        public static final int slide = 0x7f10007a;
        public static final int thinWorm = 0x7f10007b;
        public static final int worm = 0x7f10007c;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {
        public static final int dynamicCount = 0x7f01018d;
        public static final int piv_animationDuration = 0x7f010195;
        public static final int piv_animationType = 0x7f010196;
        public static final int piv_count = 0x7f01018c;
        public static final int piv_interactiveAnimation = 0x7f010194;
        public static final int piv_padding = 0x7f01018f;
        public static final int piv_radius = 0x7f01018e;
        public static final int piv_scaleFactor = 0x7f010191;
        public static final int piv_select = 0x7f01018b;
        public static final int piv_selectedColor = 0x7f010193;
        public static final int piv_strokeWidth = 0x7f010190;
        public static final int piv_unselectedColor = 0x7f010192;
        public static final int piv_viewPager = 0x7f01018a;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
