/*
 * Decides from the Build device and model strings whether original-quality playback should avoid
 * the F4V or the M3U8 format on this phone. The no-argument methods pass the current Build values
 * to overloads that check hard-coded name lists.
 */
package com.nd.sdp.ele.android.video.tools;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 在原画模式下特殊处理的设备
 */
public class OriginalSpecialDevice {

    private static final String[] DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[]{
            "mx3",
            "A788t",
            "EOS_lte",
            "hwmt7",
            "bbk89_cmcc_jb2"
    };

    private static final String[] MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[]{
            "TCL S838M"
    };

    private static final String[] DEVICE_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL = new String[]{
            "bbk89_cmcc_jb2",
            "mx3",
    };

    public OriginalSpecialDevice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isDeviceNotSupportF4vForOriginal() {
        return isDeviceNotSupportF4vForOriginal(Build.DEVICE, Build.MODEL);
    }

    /**
     * A listed name matches either the exact value or its lower-cased form. If both lists miss, a
     * device or model that contains the upper-case text "TCL" still counts as unsupported.
     */
    public static boolean isDeviceNotSupportF4vForOriginal(final String device, final String model) {
        for (String d : DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL) {
            if (d.equals(device) || d.equals(device.toLowerCase())) {
                return true;
            }
        }
        for (String m : MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL) {
            if (m.equals(model) || m.equals(model.toLowerCase())) {
                return true;
            }
        }
        // TCL 设备一律视为不支持
        return device.contains("TCL") || model.contains("TCL");
    }

    public static boolean isDeviceNotSupportm3U8ForOriginal() {
        return isDeviceNotSupportm3U8ForOriginal(Build.DEVICE);
    }

    /**
     * The SDK check comes first, so on API 19 and below the device name is never looked at.
     */
    public static boolean isDeviceNotSupportm3U8ForOriginal(final String device) {
        // API 19 及以下一律视为不支持
        if (Build.VERSION.SDK_INT <= 19) {
            return true;
        }
        for (String d : DEVICE_LIST_NOT_SUPPORT_M3U8_FOR_ORIGINAL) {
            if (d.equals(device) || d.equals(device.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
