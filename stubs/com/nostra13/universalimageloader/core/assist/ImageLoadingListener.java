/*
 * Stand-in for the image loader's listener under its older package, as the maker's build of
 * Universal Image Loader keeps it beside the served 1.9.5 one: the same listener.
 */
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
