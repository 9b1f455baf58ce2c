/* Stand-in for the maker's image-loader SDK class of the same name (not served): Universal Image Loader's configuration. */
package com.nd.smartcan.selfimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CsImageLoaderConfiguration {

    private final ImageLoaderConfiguration mConfiguration;

    private CsImageLoaderConfiguration(ImageLoaderConfiguration configuration) {
        mConfiguration = configuration;
    }

    public ImageLoaderConfiguration getConfiguration() {
        return mConfiguration;
    }

    public static class Builder {
        private final ImageLoaderConfiguration.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPriority(int priority) {
            mBuilder.threadPriority(priority);
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator generator) {
            mBuilder.diskCacheFileNameGenerator(generator);
            return this;
        }

        public Builder memoryCache(MemoryCache cache) {
            mBuilder.memoryCache(cache);
            return this;
        }

        public Builder tasksProcessingOrder(CsQueueProcessingType type) {
            mBuilder.tasksProcessingOrder(type.mType);
            return this;
        }

        public CsImageLoaderConfiguration build() {
            return new CsImageLoaderConfiguration(mBuilder.build());
        }
    }
}
