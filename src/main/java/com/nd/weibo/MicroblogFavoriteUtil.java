/*
 * Connects microblog posts to a separate collection (favorites) component through synchronous
 * AppFactory events. addFavorite builds a LINK-type payload and fires the save event. The payload
 * holds the author's name and avatar, a deep link, an optional web link, an attachment thumbnail
 * and the text. deleteFavorite and getFavoriteInfoMap fire the delete and batch-get events. Saving
 * and lookup both key a favorite by a source id made from the post id, and the batch lookup maps
 * the returned source ids back to post ids. Only the first entry of each event's response array is
 * read.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.WeiboLog;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CollectUtils;
import utils.StringUtils;
import utils.UrlUtils;

public class MicroblogFavoriteUtil {
    public static final String TAG = MicroblogFavoriteUtil.class.getName();

    public MicroblogFavoriteUtil() {
        super();
    }

    /**
     * Returns null when the post is null, when no handler responds, or when the response result is
     * false. The responder must put a Boolean "result" and, on success, a Long "fav_id"; a missing
     * or differently typed value throws on the cast or unboxing.
     */
    public static FavoriteInfo addFavorite(Context context, MicroblogInfoExt microblogInfoExt) {
        if (null == microblogInfoExt) {
            return null;
        }

        boolean result = false;

        FavoriteInfo favoriteInfo = null;

        MapScriptable<String, Object> params = new MapScriptable<String, Object>();
        // The title and icon both come from the post author's uid, not from the current user.
        params.put("title", UserLookup.getDisplayNameById(microblogInfoExt.getUid(), false));
        params.put("icon", ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid(), CsManager.CS_FILE_SIZE.SIZE_80));
        params.put("link_title", "");

        String id = microblogInfoExt.getId();

        params.put("link", "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id);
        // The web link is added only when the share template is set. Its placeholders are filled
        // by plain text replacement: for example, the template "${name}-${id}" with id "42"
        // becomes "microblog-42". A missing vorg name becomes an empty string.
        String weburl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        if (!StringUtils.isEmpty(weburl)) {
            String orgName = UrlUtils.getOrgName();
            String vorgName = VORGManager.getInstance().getVORGName();
            vorgName = StringUtils.isEmpty(vorgName) ? "" : vorgName;
            String url = weburl.replace("${name}", "microblog").replace("${id}", id).replace("${vorg}", vorgName).replace("${orgname}", orgName);
            params.put("link_web", url);
        }

        // Adds "dentryid" or "local_path" only for posts that have audio, video, images or a vote.
        putAttachmentFields(params, microblogInfoExt);

        params.put("text", microblogInfoExt.getContent());
        params.put("content_type", "LINK");
        params.put("source", context.getString(R.string.weibo_module_name));
        // This source id must match what getFavoriteInfoMap builds, or a saved favorite can't be
        // found again.
        params.put("source_id", buildSourceId(id));
        params.put("tagview_enable", true);

        // Blocks the calling thread until the handlers of the save event return.
        MapScriptable[] response = AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", params);

        if (null == response || response.length <= 0) {
            return favoriteInfo;
        }

        MapScriptable<String, Object> responseMap = response[0];

        result = (Boolean) responseMap.get("result");

        if (result) {
            favoriteInfo = new FavoriteInfo();
            long favId = (Long) responseMap.get("fav_id");
            favoriteInfo.setFavId(favId);
            // The count is set to 1 locally instead of being read from the response.
            favoriteInfo.setCount(1L);

            boolean isFavorite = FavoriteInfo.isFavorite(favoriteInfo);
            favoriteInfo.setIsFavorite(isFavorite);
        }

        return favoriteInfo;
    }

    /**
     * Returns false when no handler responds. Otherwise it returns the handler's Boolean "result",
     * which must be present and Boolean.
     */
    public static boolean deleteFavorite(Context context, long favId) {
        boolean result = false;
        MapScriptable<String, Object> params = new MapScriptable<String, Object>();
        params.put("fav_id", favId);

        // The event name has no "_sync" suffix, yet it is still fired through triggerEventSync and
        // read at once.
        MapScriptable[] response = AppFactory.instance().triggerEventSync(context, "collection_delete_event", params);

        if (null == response || response.length <= 0) {
            return result;
        }

        result = (Boolean) response[0].get("result");
        return result;
    }

    /**
     * 获取微博收藏信息，单个
     *
     * @param microblogId
     * @return 该微博的收藏信息，没有时返回null
     */
    public static FavoriteInfo getFavoriteInfo(String microblogId) {
        // Routes the single id through the batch lookup and picks its entry, so the result is null
        // whenever the batch returns null or has no entry for this id.
        List<String> microblogIdList = new ArrayList<String>();
        microblogIdList.add(microblogId);

        HashMap<String, FavoriteInfo> favoriteInfoMap = getFavoriteInfoMap(microblogIdList);
        if (favoriteInfoMap == null || favoriteInfoMap.isEmpty()) {
            return null;
        }

        return favoriteInfoMap.get(microblogId);
    }

    /**
     * 获取微博收藏信息
     *
     * @param microblogIdlist
     * @return key, microblogId; value, 收藏信息
     */
    public static HashMap<String, FavoriteInfo> getFavoriteInfoMap(List<String> microblogIdlist) {
        // Null or empty input returns null rather than an empty map. Callers must check for null.
        if (null == microblogIdlist || microblogIdlist.isEmpty()) {
            return null;
        }

        MapScriptable<String, Object> params = new MapScriptable<String, Object>();
        // key: sourceId; value: microblogId
        HashMap<String, String> sourceIdMap = new HashMap<String, String>();
        int size = microblogIdlist.size();
        List<String> sourceId = new ArrayList<String>(size);

        // Duplicate post ids are sent twice in the list but collapse to one entry in sourceIdMap.
        // Both replies then map to the same post, and the later one wins.
        for (int i = 0; i < size; i++) {
            String microblogId = microblogIdlist.get(i);
            // 根据微博id取得收藏id
            String source_id = buildSourceId(microblogId);
            sourceId.add(source_id);
            sourceIdMap.put(source_id, microblogId);
        }

        params.put("source_ids", sourceId);

        // No Context parameter is taken here, so the application context is used for the event.
        MapScriptable[] response = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                "collection_batch_get_event", params);
        if (null == response || response.length <= 0) {
            return null;
        }

        MapScriptable<String, Object> responseMap = response[0];
        // The responder must supply "items" as a JSONArray. A value of another type throws
        // ClassCastException.
        JSONArray items = (JSONArray) responseMap.get("items");

        if (null == items) {
            return null;
        }

        // An empty items array returns null, the same as a missing one.
        if (items.length() > 0) {
            HashMap<String, FavoriteInfo> favoriteInfoMap = new HashMap<String, FavoriteInfo>();
            int len = items.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = items.optJSONObject(i);
                if (null == jsonObject) {
                    continue;
                }

                FavoriteInfo favoriteInfo = new FavoriteInfo();

                // optLong yields 0 when "fav_id" or "count" is absent, and isFavorite is then
                // computed from that 0.
                long favId = jsonObject.optLong("fav_id");

                favoriteInfo.setFavId(favId);

                boolean isFavorite = FavoriteInfo.isFavorite(favoriteInfo);
                favoriteInfo.setIsFavorite(isFavorite);

                long count = jsonObject.optLong("count");
                favoriteInfo.setCount(count);

                // 根据sourceId取得微博id
                String source_id = jsonObject.optString("source_id");
                // Items with an empty source id, or with one that was not in the request, are
                // logged and skipped. A shorter map than the input list is therefore normal.
                if (!TextUtils.isEmpty(source_id)) {
                    String microblogId = sourceIdMap.get(source_id);
                    if (TextUtils.isEmpty(microblogId)) {
                        WeiboLog.debug("getFavoriteInfoList", "get microblogId isEmpty");
                        continue;
                    }

                    favoriteInfoMap.put(microblogId, favoriteInfo);
                } else {
                    WeiboLog.debug("getFavoriteInfoList", "get sourceId isEmpty");
                    continue;
                }
            }

            return favoriteInfoMap;
        }

        return null;
    }

    /**
     * The flag is named for images or video, but it is also true for audio and vote posts.
     * Text-only posts get no attachment fields.
     */
    private static void putAttachmentFields(MapScriptable<String, Object> params, MicroblogInfoExt microblogInfoExt) {
        boolean hasImageOrVideo = !TextUtils.isEmpty(microblogInfoExt.getAudioId())
                || !TextUtils.isEmpty(microblogInfoExt.getVideoId())
                || microblogInfoExt.getMicroblogImages() != null && microblogInfoExt.getMicroblogImages().size() != 0
                || !TextUtils.isEmpty(microblogInfoExt.getVoteId());
        if (!hasImageOrVideo) {
            return;
        }
        // Posts without a cipher use the video cover or first image id. When neither exists, they
        // fall back to the default group icon.
        if (StringUtils.isEmpty(microblogInfoExt.getMicroBlogCipher())) {
            String sourceId = getAttachmentSourceId(microblogInfoExt);

            if (!TextUtils.isEmpty(sourceId)) {
                params.put("dentryid", sourceId);
            } else {
                String defaultPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);

                if (!TextUtils.isEmpty(defaultPath)) {
                    params.put("local_path", defaultPath);
                }
            }
        } else {
            // For cipher posts with a visible video, the decrypted image list replaces the post's
            // images and an id is taken from it, with no icon fallback. Hidden videos and
            // video-less cipher posts go through the image matcher instead.
            if (hasVideo(microblogInfoExt)) {
                if (AttachInfo.isVideoHidden(microblogInfoExt)) {
                    putDentryOrIcon(params, microblogInfoExt);
                } else {
                    // This mutates the caller's post object. getAttachmentSourceId still checks
                    // the video cover in the addition JSON first, so that cover wins over the
                    // images set here.
                    microblogInfoExt.setImage(microblogInfoExt.getDecriptedCipher().getImageList());
                    String sourceId = getAttachmentSourceId(microblogInfoExt);
                    if (!TextUtils.isEmpty(sourceId)) {
                        params.put("dentryid", sourceId);
                    }
                }
            } else {
                putDentryOrIcon(params, microblogInfoExt);
            }
        }
    }

    private static void putDentryOrIcon(MapScriptable<String, Object> params, MicroblogInfoExt microblogInfoExt) {
        com.nd.android.weiboui.business.ImageCipherMatcher matcher = com.nd.android.weiboui.business.ImageCipherMatcher.getInstance();
        String dentryIdcipher = matcher.findMatchingImage(microblogInfoExt);
        // Any non-null match is used, even an empty string; only null falls back to the default
        // icon path.
        if (dentryIdcipher != null) {
            params.put("dentryid", dentryIdcipher);
        } else {
            String defaultPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);

            if (!TextUtils.isEmpty(defaultPath)) {
                params.put("local_path", defaultPath);
            }
        }
    }

    private static boolean hasVideo(MicroblogInfoExt microblogInfoExt) {
        return !StringUtils.isEmpty(microblogInfoExt.getVideoId());
    }

    /**
     * Looks for the cover id at video.image.imageid in the addition JSON. Malformed JSON is
     * printed and skipped, and the search moves on to the images.
     */
    private static String getAttachmentSourceId(MicroblogInfoExt microblogInfoExt) {
        if (null == microblogInfoExt) {
            return null;
        }

        // 有视频
        if (!TextUtils.isEmpty(microblogInfoExt.getVideoId())) {
            JSONObject contentJSONObject = null;
            if (null != microblogInfoExt.getAddition()) {
                try {
                    contentJSONObject = new JSONObject(microblogInfoExt.getAddition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (null != contentJSONObject) {
                if (contentJSONObject.has("video")) {
                    JSONObject videoJSONObject = contentJSONObject.optJSONObject("video");
                    if (videoJSONObject != null) {
                        JSONObject imageJSONObject = videoJSONObject.optJSONObject("image");
                        if (null != imageJSONObject) {
                            // optString returns "" when "imageid" is missing. That "" is returned
                            // as is and does not fall through to the images; callers treat it as
                            // no id.
                            return imageJSONObject.optString("imageid");
                        }
                    }
                }
            }
        }

        if (microblogInfoExt.getMicroblogImages() != null) {
            // Returns the first image whose id is non-empty, in list order.
            for (MicroblogImage microblogImage : microblogInfoExt.getMicroblogImages()) {
                if (!TextUtils.isEmpty(microblogImage.getId())) {
                    return microblogImage.getId();
                }
            }
        }

        return null;
    }

    private static String buildSourceId(String microblogId) {
        // Plain concatenation with no separator: post id "123" becomes "com.nd.social.weibo123".
        return "com.nd.social.weibo" + microblogId;
    }
}
