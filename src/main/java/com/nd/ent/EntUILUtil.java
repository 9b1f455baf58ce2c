/*
 * Shows user avatars in ImageViews with Universal Image Loader. On every display call checkConfig
 * builds one static configuration and initializes the shared ImageLoader the first time it is
 * needed. The avatar URL comes from UCManager for the user id and chosen size, and the image is
 * shown with one lazily built set of options plus a fresh extras map. Both static fields are
 * filled once and reused by every later call.
 */
package com.nd.ent;

import android.content.Context;
import android.widget.ImageView;

import com.nd.ent.sdputil.R;
import com.nd.module_im.im.util.ChatImageDownloader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.HashMap;

public final class EntUILUtil {

    /**
     * 头像尺寸
     *
     */
    private enum ImageSize {
        /**
         * 头像默认大小 80
         */
        SIZE_80(80),
        /**
         * 头像大小 120
         */
        SIZE_120(120),
        /**
         * 头像大小 160
         */
        SIZE_160(160),
        /**
         * 头像大小 240
         */
        SIZE_240(240),
        /**
         * 头像大小 320
         */
        SIZE_320(320),
        /**
         * 头像大小 480
         */
        SIZE_480(480),
        /**
         * 头像大小 640
         */
        SIZE_640(640),
        /**
         * 头像大小 960
         */
        SIZE_960(960);

        /**
         * Size number passed to getAvatarWithUid when building the avatar URL.
         */
        private int value;

        private ImageSize(int value) {
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Prints only the number, so SIZE_120 becomes "120".
            return String.valueOf(value);
        }
    }

    private static ImageLoaderConfiguration mConfiguration;

    public EntUILUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 检查配置
    private static void checkConfig(Context context) {
        // Only the first call builds and installs the configuration; later calls reuse it, even
        // with another context.
        if (mConfiguration == null) {
            // The static configuration keeps the application context rather than the caller's.
            // Threads run at NORM_PRIORITY - 2, which is 5 - 2 = 3. The memory cache is capped at
            // 4 * 1024 * 1024 = 4194304 bytes. LIFO serves the most recently queued load first.
            mConfiguration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDownloader(new ChatImageDownloader(context.getApplicationContext()))
                    .build();
            ImageLoader.getInstance().init(mConfiguration);
        }
    }

    /**
     * 显示用户头像<br/>
     * 默认尺寸80
     *
     * @param context
     * @param img
     * @param uid
     */
    public static void displayAvatar(Context context, ImageView img, long uid) {
        // Uses the smallest size, 80.
        displayAvatar(context, img, uid, ImageSize.SIZE_80);
    }

    /**
     * 显示用户头像
     *
     * @param context
     * @param img
     * @param uid
     * @param size    头像尺寸，详情查看 {@link ImageSize}
     */
    public static void displayAvatar(Context context, ImageView img, long uid, ImageSize size) {
        checkConfig(context);
        String url = UCManager.getInstance().getAvatarWithUid(uid, null, size.getValue());
        // No loading listener is given; the map from getHttpHashMap is handed to the downloader as
        // the extra object.
        ImageLoader.getInstance().displayImage(url, img, getAvatarDisplayOption(), null, getHttpHashMap());
    }

    private static DisplayImageOptions avatarDisplayOption;

    private static DisplayImageOptions getAvatarDisplayOption() {
        if (avatarDisplayOption == null) {
            // Images are kept in memory and on disk. Loading waits 500 ms. The default avatar
            // shows both while loading and on failure, and the bitmap is drawn as a circle.
            avatarDisplayOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .delayBeforeLoading(500)
                    .showImageOnLoading(R.drawable.ent_sdp_util_default_avatar)
                    .showImageOnFail(R.drawable.ent_sdp_util_default_avatar).displayer(new CircleBitmapDisplayer())
                    .build();
        }
        return avatarDisplayOption;
    }

    private static HashMap<String, String> getHttpHashMap() {
        // A new map is built on each call, holding the key "range" with an empty string as its
        // value.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("range", "");
        return hashMap;
    }

}
