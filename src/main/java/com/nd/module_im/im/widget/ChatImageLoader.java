package com.nd.module_im.im.widget;

import android.widget.ImageView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.util.ChatImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows the chat's pictures with the app's image loader, set up (fetching through the chat's
 * downloader) the first time it is needed.
 */
public final class ChatImageLoader {
    private static final ChatImageLoader INSTANCE = new ChatImageLoader();

    private ChatImageLoader() {
    }

    public static ChatImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(IMGlobalVariable.getContext())
                    .imageDownloader(new ChatImageDownloader(IMGlobalVariable.getContext())).build());
        }
        loader.displayImage(uri, view, options);
    }
}
