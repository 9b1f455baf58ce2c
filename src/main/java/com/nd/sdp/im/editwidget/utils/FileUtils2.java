package com.nd.sdp.im.editwidget.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the edit widget.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** Whether the path names an existing file (not a folder). */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
