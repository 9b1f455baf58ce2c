/*
 * Reads the list of chat background configs from the REST service rooted at ChatSkinUrls' base URI
 * and parses the response into one BackgroundConfigEntity.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.dao;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatSkinUrls;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.BackgroundConfigEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class BackgroundConfigDao extends RestDao<BackgroundConfigEntity> {
    public BackgroundConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ChatSkinUrls.getBaseUri();
    }

    public BackgroundConfigEntity fetchBackgroundConfigs(int limit) throws DaoException {
        // Builds the query URL by hand: a limit of 20 gives base +
        // "/background_configs?$limit=20". Any DaoException from get passes on to the caller.
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/background_configs?");
        sb.append("$limit=").append(limit);
        return get(sb.toString(), null, BackgroundConfigEntity.class);
    }
}
