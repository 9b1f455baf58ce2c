/* Stand-in for the photo viewer library's image loader setup (not served): starts the app's image loader once and finds a picture's cached file. */
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public enum ImageLoaderIniter {
    INSTANCE;

    /** Starts the image loader with the default settings unless it has been started. */
    public void init() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppContextUtils.getContext()));
        }
    }

    /** The file that holds the picture in the loader's disk cache; it may not exist yet. */
    public File getPicDiskCache(String uri) {
        init();
        File file = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
        return file != null ? file : new File(ImageLoader.getInstance().getDiskCache().getDirectory(),
                String.valueOf(uri.hashCode()));
    }
}
