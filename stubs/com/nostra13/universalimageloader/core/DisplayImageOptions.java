/*
 * Stand-in for the image loader's display options as the maker's build of Universal Image Loader has
 * them: served 1.9.5's options and builder, with the builder's discCache(DiskCache) that the app's code
 * calls. Served 1.9.5 caches on disk through its configuration's cache, so the options' own cache is
 * kept (getDiskCache) and not used by the loader.
 */
package com.nostra13.universalimageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class DisplayImageOptions {

    private final Builder b;

    private DisplayImageOptions(Builder builder) {
        b = builder.copy();
    }

    public boolean shouldShowImageOnLoading() { return b.imageOnLoading != null || b.imageResOnLoading != 0; }
    public boolean shouldShowImageForEmptyUri() { return b.imageForEmptyUri != null || b.imageResForEmptyUri != 0; }
    public boolean shouldShowImageOnFail() { return b.imageOnFail != null || b.imageResOnFail != 0; }
    public boolean shouldPreProcess() { return b.preProcessor != null; }
    public boolean shouldPostProcess() { return b.postProcessor != null; }
    public boolean shouldDelayBeforeLoading() { return b.delayBeforeLoading > 0; }

    public Drawable getImageOnLoading(Resources res) {
        return b.imageResOnLoading != 0 ? res.getDrawable(b.imageResOnLoading) : b.imageOnLoading;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return b.imageResForEmptyUri != 0 ? res.getDrawable(b.imageResForEmptyUri) : b.imageForEmptyUri;
    }

    public Drawable getImageOnFail(Resources res) {
        return b.imageResOnFail != 0 ? res.getDrawable(b.imageResOnFail) : b.imageOnFail;
    }

    public boolean isResetViewBeforeLoading() { return b.resetViewBeforeLoading; }
    public boolean isCacheInMemory() { return b.cacheInMemory; }
    public boolean isCacheOnDisk() { return b.cacheOnDisk; }
    public ImageScaleType getImageScaleType() { return b.imageScaleType; }
    public BitmapFactory.Options getDecodingOptions() { return b.decodingOptions; }
    public int getDelayBeforeLoading() { return b.delayBeforeLoading; }
    public boolean isConsiderExifParams() { return b.considerExifParams; }
    public Object getExtraForDownloader() { return b.extraForDownloader; }
    public BitmapProcessor getPreProcessor() { return b.preProcessor; }
    public BitmapProcessor getPostProcessor() { return b.postProcessor; }
    public BitmapDisplayer getDisplayer() { return b.displayer; }
    public Handler getHandler() { return b.handler; }
    public DiskCache getDiskCache() { return b.diskCache; }
    boolean isSyncLoading() { return b.isSyncLoading; }

    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    public static class Builder {
        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private Drawable imageOnLoading;
        private Drawable imageForEmptyUri;
        private Drawable imageOnFail;
        private boolean resetViewBeforeLoading;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        private int delayBeforeLoading;
        private boolean considerExifParams;
        private Object extraForDownloader;
        private BitmapProcessor preProcessor;
        private BitmapProcessor postProcessor;
        private BitmapDisplayer displayer = DefaultConfigurationFactory.createBitmapDisplayer();
        private Handler handler;
        private boolean isSyncLoading;
        private DiskCache diskCache;
        private boolean writeLog;
        private boolean needCheckExpired;

        public Builder showStubImage(int imageRes) { imageResOnLoading = imageRes; return this; }
        public Builder showImageOnLoading(int imageRes) { imageResOnLoading = imageRes; return this; }
        public Builder showImageOnLoading(Drawable drawable) { imageOnLoading = drawable; return this; }
        public Builder showImageForEmptyUri(int imageRes) { imageResForEmptyUri = imageRes; return this; }
        public Builder showImageForEmptyUri(Drawable drawable) { imageForEmptyUri = drawable; return this; }
        public Builder showImageOnFail(int imageRes) { imageResOnFail = imageRes; return this; }
        public Builder showImageOnFail(Drawable drawable) { imageOnFail = drawable; return this; }
        public Builder resetViewBeforeLoading() { resetViewBeforeLoading = true; return this; }
        public Builder resetViewBeforeLoading(boolean reset) { resetViewBeforeLoading = reset; return this; }
        public Builder cacheInMemory() { cacheInMemory = true; return this; }
        public Builder cacheInMemory(boolean cache) { cacheInMemory = cache; return this; }
        public Builder cacheOnDisc() { return cacheOnDisk(true); }
        public Builder cacheOnDisc(boolean cache) { return cacheOnDisk(cache); }
        public Builder cacheOnDisk(boolean cache) { cacheOnDisk = cache; return this; }
        public Builder discCache(DiskCache cache) { diskCache = cache; return this; }
        public Builder imageScaleType(ImageScaleType type) { imageScaleType = type; return this; }

        public Builder bitmapConfig(Bitmap.Config config) {
            if (config == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            decodingOptions.inPreferredConfig = config;
            return this;
        }

        public Builder decodingOptions(BitmapFactory.Options options) {
            if (options == null) {
                throw new IllegalArgumentException("decodingOptions can't be null");
            }
            decodingOptions = options;
            return this;
        }

        public Builder delayBeforeLoading(int delay) { delayBeforeLoading = delay; return this; }
        public Builder extraForDownloader(Object extra) { extraForDownloader = extra; return this; }
        public Builder considerExifParams(boolean consider) { considerExifParams = consider; return this; }
        public Builder preProcessor(BitmapProcessor processor) { preProcessor = processor; return this; }
        public Builder postProcessor(BitmapProcessor processor) { postProcessor = processor; return this; }

        public Builder displayer(BitmapDisplayer bitmapDisplayer) {
            if (bitmapDisplayer == null) {
                throw new IllegalArgumentException("displayer can't be null");
            }
            displayer = bitmapDisplayer;
            return this;
        }

        Builder syncLoading(boolean sync) { isSyncLoading = sync; return this; }
        public Builder handler(Handler h) { handler = h; return this; }
        /** Whether the loads of this image are written to the log (the maker's build). */
        public Builder writeLog(boolean write) { writeLog = write; return this; }
        /** Whether a cached copy is checked for expiry before it is shown (the maker's build). */
        public Builder setNeedCheckExpired(boolean check) { needCheckExpired = check; return this; }

        public Builder cloneFrom(DisplayImageOptions options) {
            return cloneFrom0(options.b);
        }

        private Builder copy() {
            return new Builder().cloneFrom0(this);
        }

        private Builder cloneFrom0(Builder o) {
            imageResOnLoading = o.imageResOnLoading;
            imageResForEmptyUri = o.imageResForEmptyUri;
            imageResOnFail = o.imageResOnFail;
            imageOnLoading = o.imageOnLoading;
            imageForEmptyUri = o.imageForEmptyUri;
            imageOnFail = o.imageOnFail;
            resetViewBeforeLoading = o.resetViewBeforeLoading;
            cacheInMemory = o.cacheInMemory;
            cacheOnDisk = o.cacheOnDisk;
            imageScaleType = o.imageScaleType;
            decodingOptions = o.decodingOptions;
            delayBeforeLoading = o.delayBeforeLoading;
            considerExifParams = o.considerExifParams;
            extraForDownloader = o.extraForDownloader;
            preProcessor = o.preProcessor;
            postProcessor = o.postProcessor;
            displayer = o.displayer;
            handler = o.handler;
            isSyncLoading = o.isSyncLoading;
            diskCache = o.diskCache;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
