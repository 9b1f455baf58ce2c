/*
 * Builds each Universal Image Loader option set lazily on the first request and hands the same
 * instance to every later caller. Both getters are synchronized on the class, so concurrent first
 * calls build only one instance. Both sets take EXIF orientation into account, and the circle set
 * also draws through a CircleBitmapDisplayer.
 */
package com.nd.sdp.star.starmodule.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * The star module's shared image options: cached in memory and on disk, plain or cut to a circle.
 */
public class ImageLoaderUtils {
    /**
     * Null until the first call to its getter.
     */
    private static DisplayImageOptions sCommonImageOption;
    private static DisplayImageOptions sCircleDisplayOptions;

    public static synchronized DisplayImageOptions getCommonImageOption() {
        if (sCommonImageOption == null) {
            sCommonImageOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        }
        return sCommonImageOption;
    }

    public static synchronized DisplayImageOptions getCircleDisplayOptions() {
        if (sCircleDisplayOptions == null) {
            sCircleDisplayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .displayer(new CircleBitmapDisplayer()).build();
        }
        return sCircleDisplayOptions;
    }
}
