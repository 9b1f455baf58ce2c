package com.nd.ele.collection.util;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Puts where a collected picture lies into the collection's event parameters: by its md5, a
 * local file, a content-service entry, or else as its address.
 */
public final class TransferFilePathUtil {

    private TransferFilePathUtil() {
    }

    public static void handleImagePath(MapScriptable mapScriptable, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (imagePath.startsWith("md5://")) {
            mapScriptable.put("md5", imagePath.substring(6));
        } else if (imagePath.startsWith("file://")) {
            mapScriptable.put("local_path", imagePath.substring(7));
        } else if (imagePath.startsWith("dentryid://")) {
            mapScriptable.put("dentryid", imagePath.substring(11));
        } else {
            mapScriptable.put("img", imagePath);
        }
    }
}
