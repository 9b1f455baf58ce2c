package com.nd.android.weiboui.utils.common;

import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Facts about local media files that go with an upload: the MIME type and a picture's size.
 */
public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /**
     * The MIME type from the file's extension, or application/octet-stream.
     */
    public static String getMimeType(String path) {
        String mime = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
            }
        }
        return mime == null ? "application/octet-stream" : mime;
    }

    /**
     * The picture's width, height, MIME type and size in bytes.
     */
    public static JSONObject getImageMediaInfo(String path) {
        JSONObject info = new JSONObject();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        try {
            info.put("width", options.outWidth);
            info.put("height", options.outHeight);
            info.put("mime", getMimeType(path));
            info.put("size", new File(path).length());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }
}
