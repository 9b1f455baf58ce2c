/* Stand-in for the skin library's package helper (not served). */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    /** The package name of the APK file at that path, or null when it is no APK. */
    public static String getPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
