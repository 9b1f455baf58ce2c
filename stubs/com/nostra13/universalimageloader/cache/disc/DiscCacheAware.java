/* Stand-in for the image loader's older DiscCacheAware (not in the served 1.9.5): the disk cache interface under its old name. */
package com.nostra13.universalimageloader.cache.disc;

public interface DiscCacheAware extends DiskCache {
}
