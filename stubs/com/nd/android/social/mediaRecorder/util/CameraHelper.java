/* Stand-in for the media recorder library's camera helper (not served): picks the recording size. */
package com.nd.android.social.mediaRecorder.util;

import android.util.Size;

import java.util.List;

public final class CameraHelper {
    private CameraHelper() {
    }

    /** The smallest size that covers width x height, else the largest size; null for no sizes. */
    public static Size getOptimalPreviewSizeOver21(List<Size> sizes, int width, int height) {
        Size best = null;
        Size largest = null;
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (largest == null || area > (long) largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
            if (size.getWidth() >= width && size.getHeight() >= height
                    && (best == null || area < (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }
}
