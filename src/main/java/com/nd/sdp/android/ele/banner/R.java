package com.nd.sdp.android.ele.banner;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class attr {
        public static final int dynamicCount = 2130772365;
        public static final int piv_animationDuration = 2130772373;
        public static final int piv_animationType = 2130772374;
        public static final int piv_count = 2130772364;
        public static final int piv_interactiveAnimation = 2130772372;
        public static final int piv_padding = 2130772367;
        public static final int piv_radius = 2130772366;
        public static final int piv_scaleFactor = 2130772369;
        public static final int piv_select = 2130772363;
        public static final int piv_selectedColor = 2130772371;
        public static final int piv_strokeWidth = 2130772368;
        public static final int piv_unselectedColor = 2130772370;
        public static final int piv_viewPager = 2130772362;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int color = 2131755128;
        public static final int e_banner_image = 2131756228;
        public static final int e_banner_indicator = 2131756229;
        public static final int fill = 2131755085;
        public static final int indicator = 2131755742;
        public static final int none = 2131755105;
        public static final int scale = 2131755129;
        public static final int slide = 2131755130;
        public static final int thinWorm = 2131755131;
        public static final int worm = 2131755132;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int e_banner_layout = 2130968908;
        public static final int e_indicator_layout = 2130968947;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131296878;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static final int[] EbIndicator = new int[]{2130772362, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370, 2130772371, 2130772372, 2130772373, 2130772374};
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

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
