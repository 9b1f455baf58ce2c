/*
 * Stand-in for the maker's e-learning "mutual" channel library (not served): the channel of the
 * older e-learning component, when the app holds one, with the pages it opens.
 */
package com.nd.sdp.android.module.mutual.common;

import android.app.Activity;

public interface OldElearningIChannelHelper extends IChannelHelper {

    void initChannelTargetId();

    void setProjceId(String projectId, int clientId);

    void startSearchActivity(Activity activity, String userId, String projectId);

    void startQaActivity(Activity activity);

    void startDownloadActivity(Activity activity, String userId);
}
