/* Stand-in for the photo picker library's picture helper (not served): hands on to the IM common library's scaling. */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    /** Writes the picture at src to dst, scaled down for sending. */
    public static void scaleImage(Context context, String src, String dst) throws ScaleException {
        try {
            com.nd.android.sdp.im.common.lib.Utils.scaleImage(context, src, dst);
        } catch (com.nd.android.sdp.im.common.lib.exception.ScaleException e) {
            throw new ScaleException(e.getMessage());
        }
    }
}
