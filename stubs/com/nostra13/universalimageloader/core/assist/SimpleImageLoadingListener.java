/*
 * Stand-in for the image loader's empty listener under its older package, as the maker's build of
 * Universal Image Loader keeps it: served 1.9.5's empty listener.
 */
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
        implements ImageLoadingListener {
}
