package com.nd.sdf.activityui.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Loads the activity pages' pictures, stored in the content service, by their dentry ids. */
public class ActImageLoaderUtils {
    private static final ActImageLoaderUtils INSTANCE = new ActImageLoaderUtils();

    public static ActImageLoaderUtils getInstance() {
        return INSTANCE;
    }

    /** Shows the default picture while loading, when there is none and when loading fails. */
    public DisplayImageOptions getDefaultImageOptions(int defaultResId, boolean cache) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(cache).cacheOnDisk(cache).build();
    }

    public static void loadImageByDentryId(Activity activity, ImageView view, String dentryId, DisplayImageOptions options) {
        if (TextUtils.isEmpty(dentryId)) {
            view.setImageDrawable(options.getImageForEmptyUri(activity.getResources()));
            return;
        }
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId), view, options);
    }
}
