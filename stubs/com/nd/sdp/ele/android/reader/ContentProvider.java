/*
 * Stand-in for the maker's document reader library (not served by any registry): what loads the document a reader shows.
 */
package com.nd.sdp.ele.android.reader;

import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;

public abstract class ContentProvider {
    public abstract void load(OnDocLoadingListener listener);
}
