/*
 * Asks the server for the current chat backgrounds through a new BackgroundConfigDao on each call,
 * passing limit through; DAO failures reach the caller as DaoException.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.remote;

import com.nd.android.sdp.im_plugin.chat_activity_skin.dao.BackgroundConfigDao;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigEntity;
import com.nd.smartcan.frame.exception.DaoException;

/** The chat backgrounds the server offers now. */
public final class RemoteSkinSource {
    private RemoteSkinSource() {
    }

    public static BackgroundConfigEntity fetchSkinList(int limit) throws DaoException {
        return new BackgroundConfigDao().fetchBackgroundConfigs(limit);
    }
}
