package com.nd.module_im.common.utils;

import com.nd.im.contactscache.ContactCacheType;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Helpers of the IM pages.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The contact cache that names the chatter of a uri: agents, official accounts or users. */
    public static ContactCacheType getContactCacheTypeFromUri(String uri) {
        MessageEntity entity = MessageEntity.getType(uri);
        if (entity == MessageEntity.APP_AGENT) {
            return ContactCacheType.AGENT;
        }
        return entity == MessageEntity.PUBLIC_NUMBER ? ContactCacheType.PSP : ContactCacheType.USER;
    }
}
