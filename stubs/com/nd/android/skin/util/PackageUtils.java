/* Stand-in for PackageUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    /** The package name of the apk at that path, or null when it can't be read. */
    public static String getPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }
}
