package com.nd.module_im.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;

/**
 * File helpers of the IM pages.
 */
public final class Util {
    private Util() {
    }

    /** A size in bytes for the user: "512B", "1.5KB", "2.0MB", "1.2GB". */
    public static String getSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /** Whether the file at the path is there and its md5 is the given one (any case). */
    public static boolean fileHasRightMD5(String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5) || !new File(path).isFile()) {
            return false;
        }
        try {
            return md5.equalsIgnoreCase(MD5ArithmeticUtils.getFileEncryptString(new File(path)));
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
