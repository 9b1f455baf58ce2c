/*
 * Holds process-wide static state for the microblog module. This covers a global context and
 * permission config set from outside, image-loader options and request headers built on first use,
 * and a start/end range for partial attachment fetches. The identity helpers read the signed-in
 * user from UCManager again on every call. Images and audio share one cache directory, with audio
 * in a subfolder. The option sets and headers are built inside synchronized methods, so concurrent
 * first calls create only one instance.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.frame.exception.DaoException;
import android.text.TextUtils;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 微博的各种环境设置， 例如context
 */
public class WeiboEnvironment {

    /**
     * 全局的context
     */
    public static Context context = null;
    /**
     * 当前用户的微博权限设置 (内存变量，不做持久化)
     */
    public static PermissionConfigInfo permissionConfig = null;
    /**
     * 缓存目录名字
     */
    private static String cacheDirName = "weibo";
    private static String audioDirName = "audio";
    /**
     * 图片缓存的最大容量，bytes
     */
    private static int discCacheSize = 128 * 1024 * 1024;

    /**
     * 默认的图片加载options
     */
    private static DisplayImageOptions displayOptions = null;
    private static DisplayImageOptions plainDisplayOptions = null;

    /**
     * 默认的图片加载listener
     */
    private static ImageLoadingListener imageLoadingListener = null;

    /**
     * 默认的request header
     */
    private static HashMap<String, String> requestHeaders = null;

    public static long sentinelId = -1L;

    /**
     * -1 marks an unset bound. clearRange restores both bounds to -1.
     */
    private static long rangeStart = -1L;
    private static long rangeEnd = -1L;

    /**
     * Returns the display name when it is non-empty. Otherwise it returns the numeric uid as text,
     * which is "0" when nobody is signed in.
     */
    public static String getCurrentUserId() {
        String userId = "";
        if (null != UCManager.getInstance().getCurrentUser() && null != UCManager.getInstance().getCurrentUser().getUser()) {
            userId = UserLookup.getDisplayName(UCManager.getInstance().getCurrentUser().getUser());
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        }
        long currentUid = getCurrentUid();
        userId = currentUid + "";
        return userId;
    }

    /**
     * Returns 0 when there is no current user or user record.
     */
    public static long getCurrentUid() {
        long userId = 0;
        if (null != UCManager.getInstance().getCurrentUser() && null != UCManager.getInstance().getCurrentUser().getUser()) {
            userId = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return userId;
    }

    /** The user id the microblog service knows the signed-in user by (0 when signed out). */
    public static long getServiceUid() {
        return getCurrentUid();
    }

    /** The id of the virtual organisation (app) the user works in; 0 outside one. */
    public static long getCurrentAppId() {
        try {
            return VORGManager.getInstance().getVOrganizationId();
        } catch (DaoException e) {
            return 0;
        }
    }

    /** Guests see the microblog in a restricted mode: no privileges, no friends-only posts. */
    public static boolean isRestrictedMode() {
        return isGuestUser();
    }

    /**
     * 检查是否为游客
     */
    public static boolean isGuestUser() {
        return UCManager.getInstance().isGuest();
    }

    /**
     * Builds a new listener on every call. The menu items are added in this order: view original,
     * QR detection, save.
     */
    public static synchronized PluginPictureLongClickListener createLongClickListener(Context context) {

        return (new PluginPictureLongClickListener.Builder(context))
                .addLongClickItem(new ViewInBrowseClickItem()) //查看原图
                .addLongClickItem(new QRDetectClickItem()) //二维码识别
                .addLongClickItem(new SaveClickItem()) //保存
                .build();
    }


    /**
     * 获取默认的ImageLoader options的加载参数。
     *
     * @return
     */
    public static synchronized DisplayImageOptions getImageOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.weibo_image_loading)
                    .showImageForEmptyUri(R.drawable.weibo_image_failed)
                    .showImageOnFail(R.drawable.weibo_image_failed)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(getImageCacheDir(), discCacheSize)).build();
        }
        return displayOptions;
    }

    /**
     * 获取无占位图的Optios
     *
     * @return
     */
    public static synchronized DisplayImageOptions getPlainImageOptions() {
        if (plainDisplayOptions == null) {
            plainDisplayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(getImageCacheDir(), discCacheSize)).build();
        }
        return plainDisplayOptions;
    }

    /**
     * 获取图片加载其使用的cache目录
     *
     * @return
     */
    public static File getImageCacheDir() {
        // This uses AppFactory's application context, not the static context field, so it works
        // before WeiboInitializer runs.
        Context context = AppFactory.instance().getApplicationContext();
        return StorageUtils.getIndividualCacheDirectory(context, cacheDirName);
    }

    /**
     * 获取默认的request header
     *
     * @return request headers
     */
    public static synchronized HashMap<String, String> getRequestHeaders() {
        if (requestHeaders == null) {
            requestHeaders = new HashMap<String, String>();
            // The same mutable map is returned to every caller, so an entry changed by one caller
            // is seen by all of them. The "range" entry starts empty.
            requestHeaders.put("range", "");
        }
        return requestHeaders;
    }

    /**
     * 设置获取附件时需要的range（断点）
     *
     * @param start
     * @param end
     */
    public static void setRange(long start, long end) {
        // Values are stored as given, with no ordering check. Passing -1 for either bound makes
        // hasRange false.
        rangeStart = start;
        rangeEnd = end;
    }

    public static void clearRange() {
        rangeStart = -1L;
        rangeEnd = -1L;
    }

    public static boolean hasRange() {
        // For example, setRange(0, 1023) gives true and setRange(-1, 500) gives false.
        return (rangeStart != -1) && (rangeEnd != -1);
    }

    public static long getRangeStart() {
        return rangeStart;
    }

    public static long getRangeEnd() {
        return rangeEnd;
    }

    public static File getAudioFile(String filename) {
        File dir = getAudioDir();
        // The ".amr" suffix is always appended: "abc" becomes "abc.amr" in the audio directory.
        filename += ".amr";
        return new File(dir, filename);
    }

    public static File getAudioDir() {
        File dir = getImageCacheDir();
        // The results of mkdirs are ignored, so the returned directory may still not exist when
        // creation fails.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(dir, audioDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
