/*
 * Stand-in for the maker's document reader library (not served by any registry): what hears of a document being loaded.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.model.Document;

public interface OnDocLoadingListener {
    void onDocLoadingStart();

    /** @param progress 0 to 100 */
    void onDocLoading(int progress);

    void onDocLoadingComplete(Document document);

    void onDocLoadingFailed(Exception exception);
}
