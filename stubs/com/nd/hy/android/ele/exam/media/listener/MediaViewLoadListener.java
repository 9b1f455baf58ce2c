/*
 * Stand-in for the maker's e-learning exam media library (not served): hears the media views of a quiz's content
 * load; the views are given it and hand it on.
 */
package com.nd.hy.android.ele.exam.media.listener;

public interface MediaViewLoadListener {
}
