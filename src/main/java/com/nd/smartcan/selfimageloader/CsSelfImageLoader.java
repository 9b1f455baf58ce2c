/*
 * Sets up the shared CsImageLoader once per process. init installs a fresh ICsManagerImpl on every
 * call, then builds and applies a loader configuration only when the loader reports it is not yet
 * initialized.
 */
package com.nd.smartcan.selfimageloader;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.selfimageloader.core.CsQueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

/**
 * 初始化图片加载库
 * 
 */
public class CsSelfImageLoader {
	private static volatile CsSelfImageLoader instance;

	public CsSelfImageLoader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static CsSelfImageLoader getInstance() {
		if (instance == null) {
			synchronized (CsSelfImageLoader.class) {
				if (instance == null) {
					instance = new CsSelfImageLoader();
				}
			}
		}

		return instance;
	}

	/**
	 * context must be non-null; only its application context is handed to the configuration
	 * builder.
	 */
	public synchronized void init(Context context) {
		Logger.e("CsSelfImageLoader", "setICsManager()");
		CsImageLoader.getInstance().setICsManager(new ICsManagerImpl());
		// 只在尚未初始化时配置加载器
		if (!CsImageLoader.getInstance().isInited()) {
			Logger.e("CsSelfImageLoader", "CsSelfImageLoader.init()");
			// Thread priority 3, MD5-hashed disk cache file names, an LRU memory cache capped at
			// 4194304 bytes (4 × 1024 × 1024, 4 MiB), and LIFO task order, so the most recently
			// queued image request is processed first.
			CsImageLoaderConfiguration configuration = new CsImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPriority(3).discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4194304)).tasksProcessingOrder(CsQueueProcessingType.LIFO)
					.build();
			CsImageLoader.getInstance().init(configuration);
		}
	}
}
