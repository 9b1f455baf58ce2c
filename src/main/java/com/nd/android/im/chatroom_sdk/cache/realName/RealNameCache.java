package com.nd.android.im.chatroom_sdk.cache.realName;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;

/**
 * The cache of the real-name chat rooms.
 */
public class RealNameCache extends BaseCache {
}
