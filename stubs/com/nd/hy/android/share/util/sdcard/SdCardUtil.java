/*
 * Stand-in for the maker's e-learning share library (not served): the app's folder on the device's
 * storage for the files a share makes (pictures of QR codes).
 */
package com.nd.hy.android.share.util.sdcard;

import android.content.Context;

import java.io.File;

public class SdCardUtil {
    private static File sRoot;

    public static void init(Context context, String folderName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        sRoot = new File(base, folderName);
        sRoot.mkdirs();
    }

    public static File getRoot() {
        return sRoot;
    }
}
