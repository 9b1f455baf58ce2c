/*
 * Evicts a user's avatar from the image loader's memory and disk caches so that later loads fetch
 * it again. The cache key for each size is the display URI that the avatar manager builds from the
 * user id and that size, so both removals use the key produced by getAvatarUri.
 */
package com.nd.android.weiboui;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像缓存工具类
 */
public class AvatarImageCache {
    private static String getAvatarUri(long userId, CsManager.CS_FILE_SIZE size) {
        return ContentServiceAvatarManager.getDisplayUri(userId, size);
    }

    /**
     * 清除头像缓存
     * @param userId 用户标识
     * @param size 指定清除的大小类型
     */
    public static void clearAvatarCache(long userId, CsManager.CS_FILE_SIZE... size) {
        // Each size is a separate cache entry; calling with no sizes removes nothing.
        for (CsManager.CS_FILE_SIZE fileSize : size) {
            String avatarUri = getAvatarUri(userId, fileSize);
            ImageLoader.getInstance().removeFromMemCache(avatarUri);
            // Disk removal is given the avatar manager's display options, built with the default
            // circle drawable, together with the URI.
            ImageLoader.getInstance().removeFromDiscCache(ContentServiceAvatarManager.getDisplayOptions(true, R.drawable.contentservice_ic_circle_default), avatarUri);
        }
    }
}
