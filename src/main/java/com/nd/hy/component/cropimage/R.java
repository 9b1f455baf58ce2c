package com.nd.hy.component.cropimage;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class drawable {
        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int hy_camera_crop_height = 2130840120;
        public static final int hy_camera_crop_width = 2130840121;
        public static final int hy_detail_photo_border = 2130840122;
        public static final int hy_ic_error_indicator = 2130840127;
        public static final int hy_ic_menu_3d_globe = 2130840128;
        public static final int hy_ic_menu_camera_video_view = 2130840129;
        public static final int hy_ic_menu_view_details = 2130840130;
        public static final int hy_ic_right_indicator = 2130840131;
        public static final int hy_indicator_autocrop = 2130840132;
    }

    public static final class id {
        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int discard = 2131757470;
        public static final int image = 2131755214;
        public static final int save = 2131757471;
    }

    public static final class layout {
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int hy_cropimage = 2130969392;
        public static final int hy_cropimage_2 = 2130969393;
    }

    public static final class string {
        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int hy_multiface_crop_help = 2131302617;
        public static final int hy_runningFaceDetection = 2131302619;
        public static final int hy_savingImage = 2131302620;
        public static final int hy_wallpaper = 2131302621;
    }
}
