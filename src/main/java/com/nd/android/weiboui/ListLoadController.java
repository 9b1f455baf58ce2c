package com.nd.android.weiboui;

/**
 * A running list load that takes progress steps from outside (for example -1 for no network).
 */
public interface ListLoadController {

    void notifyLoaded(Integer step);
}
