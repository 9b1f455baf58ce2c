/* Stand-in for the maker's content-service UI SDK class of the same name (not served): only the members the app calls. */
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Shows users' avatars from the content service. */
public class ContentServiceAvatarManager {
    public static String getDisplayUri(long uid) {
        return getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getRealAvatar(uid, null, size.getSize());
    }

    /** Options of an avatar image: the default image while loading and on failure, round when asked. */
    public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultImage) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage);
        if (circle) {
            builder.preProcessor(new ContentServiceCircleProcessor());
        }
        return builder.build();
    }

    public static void displayAvatar(long uid, ImageView view) {
        displayAvatar(uid, view, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static void displayAvatar(long uid, ImageView view, CsManager.CS_FILE_SIZE size) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(getDisplayUri(uid, size), view, getDisplayOptions(true, 0));
    }
}
