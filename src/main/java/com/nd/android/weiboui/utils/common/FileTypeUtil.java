/*
 * Derives a type from a name or URL: the text after the last dot, or a MIME type from Android's
 * MimeTypeMap.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class FileTypeUtil {
    public static String getFileExtension(String filename) {
        String result;
        if (TextUtils.isEmpty(filename)) {
            result = "";
        } else {
            int dot = filename.lastIndexOf('.');
            if (dot < 0) {
                result = "";
            } else {
                // Any dot counts, so "a.tar.gz" gives "gz" and "name." gives an empty string.
                result = filename.substring(dot + 1);
            }
        }
        return result;
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        } else {
            type = "image/*";
        }
        return type;
    }
}
