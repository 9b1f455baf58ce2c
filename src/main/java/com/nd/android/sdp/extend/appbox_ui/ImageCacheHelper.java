/*
 * Holds the app box's image setup: a disk cache in the "AppBox" cache directory, shared display
 * options that use it, and a one-time ImageLoader initialisation. The static fields are built when
 * the class loads, so the AppFactory application context must be available by then. The disk cache
 * is declared before the display options because the options read it during static initialisation.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片缓存辅助类
 */
public class ImageCacheHelper {

    // 图片磁盘缓存
    private static final DiscCacheAware discCache = new UnlimitedDiscCache(getCacheDirectory());

    /**
     * App缓存路径
     * @return Cache Directory
     */
    public static File getCacheDirectory() {
        // Per-app cache subdirectory named "AppBox"; AppboxComponent also reports this path for
        // the cache-info event.
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "AppBox");
    }

    // 默认图片显示设置
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.appbox_icon_default).showImageOnLoading(R.drawable.appbox_icon_default)
            .showImageForEmptyUri(R.drawable.appbox_icon_default).showImageOnFail(R.drawable.appbox_icon_default)
            .cacheInMemory(true).cacheOnDisk(true).discCache(discCache).build();
    /**
     * Guards initImageLoader so its body runs only on the first call.
     */
    private static boolean initialized = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化图片引擎
     */
    public static void initImageLoader(Context context) {
    	// An ImageLoader that is already initialised is kept as it is, but the notification icon
    	// is still set on the first call.
    	if (initialized == false) {
    		initialized = true;
    		ImageLoader instance = ImageLoader.getInstance();
    		if (!instance.isInited()) {
    			// The memory cache is limited to 4 × 1024 × 1024 = 4,194,304 bytes with LRU
    			// eviction. Thread priority is NORM_PRIORITY − 2 = 3, and LIFO order loads the
    			// most recently requested images first.
    			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(
    					Thread.NORM_PRIORITY - 2).diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(
    							new LRULimitedMemoryCache(4 * 1024 * 1024)).tasksProcessingOrder(QueueProcessingType.LIFO).build();
    			instance.init(config);
    		}
    		// 设置下载通知栏图标
    		UpgradeManager.setNotificationIcon(R.drawable.appbox_icon_sys_bar_download, R.drawable.appbox_icon_sys_bar_download);

    	}
    }

}
