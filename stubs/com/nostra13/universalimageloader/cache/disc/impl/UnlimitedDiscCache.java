/* Stand-in for the image loader's older UnlimitedDiscCache (not in the served 1.9.5): 1.9.5's unlimited disk cache under its old name. */
package com.nostra13.universalimageloader.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache implements DiscCacheAware {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
