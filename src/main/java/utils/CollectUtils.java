/*
 * Wraps favourite operations behind synchronous AppFactory events. Each call packs request fields
 * into a MapScriptable, fires an event by name, and reads the first MapScriptable of the response.
 * Saving, cancelling and batch lookup each use their own event name, and lookups turn the returned
 * JSON items into FavoriteInfo objects keyed by the caller's own source IDs. Each source ID sent
 * out is the namespace or module code joined directly to the caller's ID, so saving and lookup
 * must be given the same namespace to meet. Icon files are copied from assets or raw resources
 * into a "collect" cache directory so that a file path can go into the save request.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏工具类
 *
 */
public class CollectUtils {
    /**
     * Serializable result holder filled from event responses; count, favId and the isFavorite flag
     * are set separately, so the flag only matches favId when the caller sets it from
     * isFavorite(info).
     */
    public static class FavoriteInfo implements Serializable {
        private long count;

        private long favId;
        private boolean isFavorite;

        public FavoriteInfo() {
        }

        /**
         * Decides from the ID alone and ignores the stored flag: a null info or a favId of 0 or
         * less counts as not a favourite, so the default 0 from a missing "fav_id" reads as not
         * favourited.
         */
        public static boolean isFavorite(FavoriteInfo info) {
            if (info != null && info.getFavId() > 0) {
                return true;
            }
            return false;
        }

        public long getCount() {
            return count;
        }

        public long getFavId() {
            return favId;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setFavId(long favId) {
            this.favId = favId;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

    }

    /**
     * 收藏相关组件名空间
     */
    private static final String CMP_COLLECT_NAMESPACE = "com.nd.social.collection";

    /**
     * Key for the favourite ID, used in the cancel request.
     */
    private static final String KEY_COLLECTION_ID = "fav_id";

    /**
     * Key of the Boolean success value in the first response map of the save and delete events.
     */
    private static final String KEY_RESULT = "result";

    /**
     * 取消收藏
     */
    public static boolean cancelFavorite(long collectionId) {
        // The delete request carries only the favourite ID under "fav_id".
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_COLLECTION_ID, collectionId);

        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable[] res = AppFactory.instance().triggerEventSync(context, "collection_delete_event", mapScriptable);
        // An absent or empty response counts as failure and returns false; otherwise the first
        // map's "result" value is returned as it is.
        return res != null && res.length > 0 ? (Boolean) res[0].get(KEY_RESULT) : false;
    }

    /**
     * Copies an asset to an absolute path in 1024-byte chunks and returns true only if the whole
     * copy and flush ran without an exception; any exception is printed and turns into false.
     */
    private static boolean copyFilesFromAssets(Context context, String fileName, String newFileName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            inputStream = context.getAssets().open(fileName);
            fileOutputStream = new FileOutputStream(new File(newFileName));

            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteCount);
            }
            fileOutputStream.flush();

            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Same chunked copy as copyFilesFromAssets, but the source is a raw resource opened by its ID.
     */
    private static boolean copyFilesFromRes(Context context, int fileId, String newFileName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            inputStream = context.getResources().openRawResource(fileId);
            fileOutputStream = new FileOutputStream(newFileName);

            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteCount);
            }
            fileOutputStream.flush();

            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 收藏
     * @param sourceNamespaceOrModuleCode 数据源的namespace或者模块编码，不能为空
     * @param sourceId 数据源ID
     * @param source 数据来源
     * @param iconPath 来源图标在assets中的路径，可以为空
     * @param linkUri 详情链接
     * @param linkWeb 浏览器链接
     * @param title 标题
     * @param dentryId 缩略图ID，可以为空
     * @param defaultIconResId 默认图标资源ID
     * @param text 摘要信息
     * @param isTagviewEnable 内容是否可读
     * @param marginTop 内容上方距离
     */
    public static FavoriteInfo doFavorite(Activity activity, String sourceNamespaceOrModuleCode, String sourceId,
            String source, String iconPath, String linkUri, String linkWeb, String title, String dentryId,
            int defaultIconResId, String text, boolean isTagviewEnable, int marginTop) {
        // Stays null unless the save event reports success, so callers get null for an empty
        // linkUri, no response or a failed save.
        FavoriteInfo favoriteInfo = null;
        // linkUri is the only required field; without it the request is never sent.
        if (TextUtils.isEmpty(linkUri)) {
            Log.w("CollectUtils", "doFavorite(): linkUri must not be empty");
            return null;
        }

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("content_type", "LINK");

        mapScriptable.put("link", linkUri);

        // The source ID is sent on every call, as the namespace joined to sourceId, or as an empty
        // string when the namespace is empty.
        mapScriptable.put("source_id", generateSourceId(sourceNamespaceOrModuleCode, sourceId));

        if (!TextUtils.isEmpty(linkWeb)) {
            mapScriptable.put("link_web", linkWeb);
        }

        if (!TextUtils.isEmpty(source)) {
            mapScriptable.put("source", source);
        }

        // Copies the asset icon into the cache on every call; an empty iconPath gives "" and a
        // failed copy gives null, and both skip the "icon" key.
        String defaultIconPath = getDefaultIconPath(iconPath);
        if (!TextUtils.isEmpty(defaultIconPath)) {
            mapScriptable.put("icon", defaultIconPath);
        }

        if (!TextUtils.isEmpty(title)) {
            mapScriptable.put("title", title);
        }

        // A thumbnail ID wins over the default icon: the resource is copied to the cache and sent
        // as "local_path" only when dentryId is empty and defaultIconResId is positive.
        if (!TextUtils.isEmpty(dentryId)) {
            mapScriptable.put("dentryid", dentryId);

        } else if (defaultIconResId > 0) {
            defaultIconPath = getDefaultIconPath(defaultIconResId);
            if (!TextUtils.isEmpty(defaultIconPath)) {
                mapScriptable.put("local_path", defaultIconPath);
            }
        }

        if (!TextUtils.isEmpty(text)) {
            mapScriptable.put("text", text);
        }

        // These two keys are sent on every call, even with the defaults false and 0 from the short
        // overload.
        mapScriptable.put("tagview_enable", isTagviewEnable);
        mapScriptable.put("margintop", marginTop);

        // With no activity, the application context is used to fire the event.
        Context context = activity == null ? AppFactory.instance().getApplicationContext() : activity;

        MapScriptable[] res = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", mapScriptable);
        if (res != null && res.length > 0) {
            MapScriptable mapScriptable2 = res[0];

            // A successful save gives a count of 1 and the returned ID; isFavorite is set after
            // setFavId because it is derived from it.
            if ((Boolean) mapScriptable2.get(KEY_RESULT)) {
                favoriteInfo = new FavoriteInfo();
                favoriteInfo.setFavId((Long) mapScriptable2.get("fav_id"));
                favoriteInfo.setCount(1);
                favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
            } else {
                // On failure any "error" value is only logged, and null is returned.
                if (mapScriptable2.get("error") != null) {
                    Log.w("CollectUtils", mapScriptable2.get("error").toString());
                }
            }
        }
        return favoriteInfo;
    }

    /**
     * 收藏
     * @param sourceNamespaceOrModuleCode 数据源的namespace或者模块编码，不能为空
     * @param source 数据来源
     */
    public static FavoriteInfo doFavorite(String sourceNamespaceOrModuleCode, String sourceId, String source,
            String iconPath, String linkUri, String linkWeb, String title, String dentryId, int defaultIconResId,
            String text) {
        // Short form with no activity, tag view off and a top margin of 0.
        return doFavorite(null, sourceNamespaceOrModuleCode, sourceId, source, iconPath, linkUri, linkWeb, title,
                dentryId, defaultIconResId, text, false, 0);
    }

    /**
     * Joins the two strings without a separator, for example "ns" and "42" give "ns42"; an empty
     * namespace yields "" whatever sourceId is, and a null sourceId is appended as the text
     * "null".
     */
    private static String generateSourceId(String sourceNamespaceOrModuleCode, String sourceId) {
        return TextUtils.isEmpty(sourceNamespaceOrModuleCode) ? "" : new StringBuilder(sourceNamespaceOrModuleCode)
                .append(sourceId).toString();
    }

    public static String getDefaultIconPath(int resId) {
        String resName = AppFactory.instance().getApplicationContext().getResources().getResourceEntryName(resId);
        StringBuilder fileName = new StringBuilder();
        File file = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "collect");
        fileName.append(file.getAbsolutePath());
        fileName.append(File.separator);
        fileName.append(resName);
        fileName.append(".png");

        File file2 = new File(fileName.toString());
        // Any old file is deleted first, so the copy always starts from an empty file.
        if (file2.exists()) {
            file2.delete();
        }

        if (!copyFilesFromRes(AppFactory.instance().getApplicationContext(), resId, fileName.toString())) {
            return null;
        }
        return fileName.toString();
    }

    public static String getDefaultIconPath(String assetsPath) {
        String result = "";
        if (TextUtils.isEmpty(assetsPath)) {
            return result;
        }

        String assetsFileName = "";
        StringBuilder fileName = new StringBuilder();
        File file = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "collect");
        fileName.append(file.getAbsolutePath());
        fileName.append(File.separator);
        // Only the text up to the last separator is dropped. For example, "icons/fav.png" is
        // stored as <cache>/collect/fav.png.
        int pos = assetsPath.lastIndexOf(File.separator);
        if (pos != -1) {
            assetsFileName = assetsPath.substring(pos + 1);
        } else {
            assetsFileName = assetsPath;
        }
        fileName.append(assetsFileName);

        File file2 = new File(fileName.toString());
        if (file2.exists()) {
            file2.delete();
        }

        // The asset is opened with the full path as given; only the cached copy uses the shortened
        // name.
        if (copyFilesFromAssets(AppFactory.instance().getApplicationContext(), assetsPath, fileName.toString())) {
            result = "file://" + fileName.toString();

        } else {
            return null;
        }
        return result;
    }

    /**
     * 根据源ID获取收藏信息
     * @param sourceNamespaceOrModuleCode 数据源的namespace或者模块编码，不能为空
     * @return 返回FavoriteInfo对象
     */
    public static FavoriteInfo getFavoriteInfo(String sourceNamespaceOrModuleCode, String sourceId) {
        // Delegates to the batch lookup with a one-element list and returns null when nothing
        // matches.
        FavoriteInfo favoriteInfo = null;

        List<String> sourceIdList = new ArrayList<String>();
        sourceIdList.add(sourceId);
        HashMap<String, FavoriteInfo> infoList = getFavoriteInfoList(sourceNamespaceOrModuleCode, sourceIdList);
        if (infoList != null && !infoList.isEmpty()) {
            // The map is keyed by the caller's unprefixed IDs, so the plain sourceId finds its
            // entry; a missing key also gives null.
            return infoList.get(sourceId);
        }
        return favoriteInfo;
    }

    /**
     * 根据源ID列表获取收藏信息列表
     * @param sourceNamespaceOrModuleCode 数据源的namespace或者模块编码，不能为空
     */
    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(String sourceNamespaceOrModuleCode,
            List<String> sourceIdList) {
        // Null rather than an empty map is returned for invalid input, no response or no items.
        HashMap<String, FavoriteInfo> favoriteInfoList = null;

        if (TextUtils.isEmpty(sourceNamespaceOrModuleCode) || sourceIdList == null || sourceIdList.isEmpty()) {
            return favoriteInfoList;
        }

        MapScriptable mapScriptable = new MapScriptable();
        ArrayList<String> ids = new ArrayList<String>(sourceIdList.size());
        // Maps each prefixed ID back to the caller's ID so response items, which carry the
        // prefixed form in "source_id", can be keyed by what the caller passed; a duplicate ID
        // just overwrites the same entry.
        HashMap<String, String> sourceIdUidMap = new HashMap<String, String>();

        String sourceId;
        String uid;
        String sourceIdTemp;
        for (int i = 0, j = sourceIdList.size(); i < j; i++) {
            sourceId = sourceIdList.get(i);
            sourceIdTemp = generateSourceId(sourceNamespaceOrModuleCode, sourceId);
            ids.add(sourceIdTemp);
            sourceIdUidMap.put(sourceIdTemp, sourceId);
        }

        mapScriptable.put("source_ids", ids);

        MapScriptable[] res = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                "collection_batch_get_event", mapScriptable);

        if (res != null && res.length > 0) {
            // Items are read as a JSONArray from the first response map.
            JSONArray items = (JSONArray) res[0].get("items");
            if (items != null && items.length() > 0) {
                favoriteInfoList = new HashMap<String, CollectUtils.FavoriteInfo>();
                FavoriteInfo favoriteInfo = null;

                for (int i = 0, j = items.length(); i < j; i++) {
                    JSONObject item = items.optJSONObject(i);
                    // Entries that are not JSON objects are skipped without a log.
                    if (item != null) {
                        favoriteInfo = new FavoriteInfo();
                        // optLong gives 0 for a missing "fav_id" or "count", so such an item is
                        // kept but reads as not favourited.
                        favoriteInfo.setFavId(item.optLong("fav_id"));
                        favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
                        favoriteInfo.setCount(item.optLong("count"));
                        sourceIdTemp = item.optString("source_id");
                        // An item is stored only if its source_id matches an ID that was sent;
                        // others are logged at debug level and dropped, so the map can hold fewer
                        // entries than were asked for.
                        if (!TextUtils.isEmpty(sourceIdTemp)) {
                            uid = sourceIdUidMap.get(sourceIdTemp);
                            if (!TextUtils.isEmpty(uid)) {
                                favoriteInfoList.put(uid, favoriteInfo);
                            } else {
                                Log.d("CollectUtils", "getFavoriteInfoList(): uid is empty");
                            }
                        } else {
                            Log.d("CollectUtils", "getFavoriteInfoList(): sourceId is empty");
                        }
                    }
                }
            }
        }
        return favoriteInfoList;
    }

    /**
     * 跳转到登录页
     */
    public static void goToLogin(Context context) {
        // Opens the login page through AppFactory's page routing with a fixed cmp URI.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    /**
     * 收藏组件是否已注册
     */
    public static boolean isCollectComponentRegistered() {
        // The component counts as registered when AppFactory returns any component for the
        // collection namespace.
        return AppFactory.instance().getComponent(CMP_COLLECT_NAMESPACE) != null;
    }
}
