/* Stand-in for the IM common library's storage helpers (not served): files by path. */
package com.nd.sdp.im.common.utils.storage;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The file at the path; null for no path. */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExist(File file) {
        return file != null && file.isFile();
    }
}
