/*
 * Reads and writes favorites for the collections module, without keeping any state of its own. It
 * fetches favorites, tags and per-source statuses from the collections HTTP layer, paging and
 * batching the requests. It builds Favorite beans from either a script-style parameter map or a
 * CollectionsEvent parsed from JSON. Before posting a bean it uploads or relinks the referenced
 * file so the bean carries a dentry id and md5. The two async add variants run that blocking work
 * on the io scheduler and report on the main thread. It also turns a stored Favorite into
 * forwarding payloads, either a flat map or a JSON message array, and fires them as app events.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.nd.contentService.ContentService;
import com.nd.module_collections.CollectionsComponent;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.AudioFavorite;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.module_collections.sdk.bean.CollectionsEvent;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FileFavorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.sdk.bean.LinkFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.bean.VideoFavorite;
import com.nd.module_collections.sdk.model.ResultAddFavorite;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.module_collections.sdk.util.Transmit.TransmitDaoManager;
import com.nd.module_collections.ui.utils.FavoriteResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every member is static and the constructor is private, so callers always go through the class
 * name.
 */
public class FavoriteOperator{

    private static final String TAG = "FavoriteOperator";

    /**
     * Private so the class is never instantiated; the guarded statement never runs because the
     * condition unboxes to false.
     */
    private FavoriteOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    // event result
    public static final String RESULT_FILE = "file";
    /**
     * These keys are shared by the parameter maps read in addFavorite and newInstanceFavorite and
     * by the JSON payloads built in the format methods, so renaming a value changes the keys on
     * both the read and the write side.
     */
    public static final String RESULT_IMAGE = "image";
    public static final String RESULT_SMILEY = "smiley";
    public static final String RESULT_SOURCE = "source";
    public static final String RESULT_SRC = "src";
    public static final String RESULT_CONTENT = "text";
    public static final String RESULT_LINK = "link";
    public static final String RESULT_VIDEO = "video";
    public static final String RESULT_LINK_WEB = "link_web";
    public static final String RESULT_FROM = "from";
    public static final String RESULT_SUMMARY = "summary";
    public static final String RESULT_COLLECTION_SELECTED = "selected_collection";
    public static final String RESULT_TYPE = "content_type";
    public static final String RESULT_NAME = "name";
    public static final String RESULT_DURATION = "dura";
    public static final String RESULT_SIZE = "size";
    public static final String RESULT_MIME = "mime";
    public static final String RESULT_MD5 = "md5";
    public static final String RESULT_IMG = "img";
    public static final String RESULT_WIDTH = "width";
    public static final String RESULT_HEIGHT = "height";
    public static final String RESULT_AUDIO = "audio";
    public static final String RESULT_TITLE = "title";
    public static final String RESULT_DENTRYID = "dentryId";
    public static final String RESULT_LOCALFILE = "local_path";
    public static final String RESULT_FILENAME = "filename";

    /**
     * The outer key "message" has three uses: convertCollectionsEvent expects a JSONObject under
     * it, buildForwardingInfoInJson writes a JSON array string under it, and
     * forwardImsMessage(Context, String) puts the raw message text under it.
     */
    public static final String RESULT_MESSAGE = "message";
    public static final String RESULT_MESSAGE_CONTENT = "content";

    /**
     * 获取所有收藏信息,根据关键字从网络中检索
     * @param keyword 搜索条件
     * @return List<Favorite>
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String keyword) throws ResourceException{
        // Pages with an empty scope, 20 items per request, and concatenates the pages until one
        // comes back shorter than 20. Example: 45 favorites are read at start 0, 20 and 40 as
        // pages of 20, 20 and 5; the page of 5 ends the loop and 45 items are returned. If the
        // total is an exact multiple of 20, one extra request returns an empty page before the
        // loop stops.
        List<Favorite> resultList = new ArrayList<Favorite>();

        int start = 0;
        int step = 20;
        List<Favorite> favoriteList;
        do {
            favoriteList = FavoriteOperator.getFavoriteList("", keyword, start, step);
            resultList.addAll(favoriteList);
            // The offset advances by the literal 20, which matches step only because both are 20;
            // change them together or pages will overlap or skip items.
            start +=  20;
        }while (favoriteList.size() >= step);
        return resultList;
    }
    
    /**
     * 获取指定范围的收藏，根据关键字从网络中检索
     * @param keyword 搜索条件
     * @param originStart 起始点,从0 开始
     * @param step 偏移量
     * @return List<Favorite>
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String keyword, int originStart, int step) throws ResourceException{
    	// Delegates to the four-argument overload with an empty scope string.
    	return FavoriteOperator.getFavoriteList("", keyword, originStart, step);
    }

    /**
     * 获取指定范围的收藏
     *
     * @param scope       服务方
     * @param keyword     关键字
     * @param originStart 起始点,从0 开始
     * @param step        偏移量
     * @return List<Favorite>
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String scope, String keyword, int originStart, int step) throws ResourceException {
        // The response is dereferenced directly here; only the five-argument overload checks it
        // for null.
        ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteList(scope, keyword, originStart, step);
        return result.getList();
    }

    /**
     * 根据source_id列表获取收藏状态
     * @param sourceIds source_id列表
     * @return 返回source_id和favorite_id的列表
     * @throws ResourceException
     */ 
    public static ResultPostSources getFavoriteStatus(List<String> sourceIds) throws ResourceException{
    	// Sends every id in a single request; batchGetBySid splits large id lists into requests of
    	// at most 50 ids.
    	return CollectionsHttpCom.postSources(sourceIds);
    }
    /**
     * 获取指定范围的收藏
     * @param sourceIds   服务方
     * @param tags 收藏内容
     * @param originStart 起始点,从0 开始
     * @param step        偏移量
     */
    public static List<Favorite> getFavoriteList(String sourceType, List<String> sourceIds, List<String> tags, int originStart, int step) throws ResourceException {
        // Unlike the scope/keyword overload, a null response gives null rather than a list, so
        // callers must handle both a null and an empty result.
        ResultGetFavoriteList result = CollectionsHttpCom.getFavoriteList(sourceType, sourceIds, tags, originStart, step);
        if(result == null){
            return null;
        }else{
            return result.getList();
        }
    }

    /**
     * 根据标签获取用户收藏列表
     *
     * @param tag         标签
     * @param originStart 起始点,从0 开始
     * @param step        偏移量
     * @return List<Favorite> 返回收藏信息列表
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteListByTag(String tag, int originStart, int step) throws ResourceException {
        // The response is dereferenced directly, so this method never returns a null list itself.
        return CollectionsHttpCom.getFavoriteListByTag(tag, originStart, step).getList();
    }

    public static List<Favorite> getFavoriteListByTag(String tag) throws ResourceException {
        // Uses the same paging as getFavoriteList(keyword): 20 per request until a short page
        // arrives. A last page that is exactly full costs one more, empty request.
        List<Favorite> resultList = new ArrayList<Favorite>();

        int start = 0;
        int step = 20;
        List<Favorite> favoriteList;
        do {
            favoriteList = FavoriteOperator.getFavoriteListByTag(tag, start, step);
            resultList.addAll(favoriteList);
            start += 20;
        } while (favoriteList.size() >= step);
        return resultList;
    }

    /**
     * 获取收藏标签
     *
     * @return List<String>
     * @throws ResourceException
     */
    public static List<String> getFavoriteTag(String uid) throws ResourceException {
        // Pages the tag names of uid 20 at a time. Unlike the favorite loops, the offset advances
        // by the number of items actually returned, and a null item list ends the loop without
        // error. Example: 33 tags come back as 20 from start 0, then 13 from start 20, and 13 < 20
        // stops the loop.
        List<String> resultList = new ArrayList<String>();

        int start = 0;
        int step = 20;
        List<String> tagList;
        do {
            // Only the item list is checked for null; the response object from getUserFavoriteTag
            // is used directly.
            tagList = CollectionsHttpCom.getUserFavoriteTag(uid, start, step).getItems();
            if (tagList != null) {
                resultList.addAll(tagList);
                start += tagList.size();
            }
        } while (tagList != null && tagList.size() >= step);

		return resultList;
    }

    /**
     * 获取协同标签
     *
     * @return ResultTagList
     * @throws ResourceException
     */
    public static ResultTagList getTagList() throws ResourceException {
        return CollectionsHttpCom.getTagList();
    }


    /**
     * 获取用户列表
     *
     * @param parameter 包含键值"source_id"
     * @return 收藏过这个source_id的用户列表
     * @throws ResourceException
     */
    public static ResultGetUsersBySourceId getUsersBySourceId(MapScriptable parameter) throws ResourceException {
        // The value under source_id can be of any type and is made text with String.valueOf. A
        // missing or empty id returns null without sending a request.
        String sourceId = parameter.get("source_id") == null ? null : String.valueOf(parameter.get("source_id"));
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }

        // A missing or empty limit defaults to 20, and offset defaults to 0. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException, which leaves this method. Example:
        // {source_id: "a", limit: "10"} asks for offset 0, limit 10.
        int limit = parameter.get("limit") == null || TextUtils.isEmpty(String.valueOf(parameter.get("limit"))) ?
                20 : Integer.valueOf(String.valueOf(parameter.get("limit"))).intValue();

        int offset = parameter.get("offset") == null || TextUtils.isEmpty(String.valueOf(parameter.get("offset"))) ?
                0 : Integer.valueOf(String.valueOf(parameter.get("offset"))).intValue();

        // The arguments go in the order offset then limit, the reverse of the order they are read
        // above; the fourth argument is passed as null.
        return CollectionsHttpCom.getUsersBySourceId(sourceId, offset, limit, null);
    }

    /**
     * 批量获取收藏状态，每次请求最多50个source_id，结果合并后返回
     *
     * @param parameter 接口参数
     * @return 返回source_id和favorite_id的列表，source_ids为空时返回null
     * @throws ResourceException
     */
    public static ResultPostSources batchGetBySid(MapScriptable parameter) throws ResourceException {
        // source_ids must hold an ArrayList; any other List type fails this cast with
        // ClassCastException. A null or empty list returns null.
        ArrayList<String> sourceIds = (ArrayList<String>) parameter.get("source_ids");
        if (sourceIds != null && sourceIds.size() > 0) {
            List<String> tempSourceIds = new ArrayList<String>();

            int start = 0;
            // Accumulates the results: each batch adds its total and appends its list. The list of
            // the new object is appended to directly, so it must start non-null.
            ResultPostSources resultPostSources = new ResultPostSources();
            ResultPostSources subResultPostSources = new ResultPostSources();
            do {
                // Each pass copies the full id list and then narrows it to the window [start,
                // min(start+50, size)). Example: 120 ids give the windows 0–50, 50–100 and
                // 100–120, so three requests are made.
                tempSourceIds.clear();
                tempSourceIds.addAll(sourceIds);
                // subList returns a view. On later passes, clear and addAll act on that view,
                // which afterwards holds exactly one full copy of sourceIds, so the window indices
                // still pick the right ids.
                tempSourceIds = tempSourceIds.subList(start, start + 50 > sourceIds.size() ? sourceIds.size() : start + 50);
                subResultPostSources = CollectionsHttpCom.postSources(tempSourceIds);

                // The totals are summed, so the merged total is the sum of the totals reported by
                // every batch.
                resultPostSources.setTotal(resultPostSources.getTotal() + subResultPostSources.getTotal());
                resultPostSources.getList().addAll(subResultPostSources.getList());
                start += 50;
            } while (start < sourceIds.size());

            return resultPostSources;
        }
        return null;
    }

    /**
     * 删除收藏
     *
     * @param favoriteId 收藏id
     * @return 始终返回true
     * @throws ResourceException
     */
    public static boolean deleteFavorite(String favoriteId) throws ResourceException {
        // Any failure leaves this method as a ResourceException from the call, so false is never
        // returned.
        CollectionsHttpCom.deleteFavorite(favoriteId);
        return true;
    }

    /**
     * 添加收藏 (兼容原来的接口)
     *
     * @param scriptable 接口参数
     * @return 收藏对象
     * @throws ResourceException
     */
    public static Favorite addFavorite(MapScriptable scriptable) throws DaoException, ResourceException {
        // The timestamps are only logged and never affect the result.
        long totalStartTime = System.currentTimeMillis();
        Log.i(TAG, "addFavorite :: 收藏开始 [" + totalStartTime + "]");
        // A missing key becomes the text "null" through String.valueOf and matches no type. These
        // comparisons are case-sensitive, while newInstanceFavorite(MapScriptable) ignores case,
        // so "image" skips the upload step but is still built as an image.
        String contentType = String.valueOf(scriptable.get(RESULT_TYPE));
        Dentry dentry;
        String dentryId = null;
        String md5 = null;
        // Only AUDIO, IMAGE, FILE, LINK and VIDEO get filename normalisation and an upload. TEXT
        // and any other type reach newInstanceFavorite with a null dentryId and a null md5.
        boolean isFilterParameters = "AUDIO".equals(contentType) || "IMAGE".equals(contentType) ||
                "FILE".equals(contentType) || "LINK".equals(contentType) || "VIDEO".equals(contentType);
        long uploadStartTime;
        if (isFilterParameters) {
            // Filename rules: a missing or empty name becomes "no_name." plus the mime, and a name
            // without a dot gets "." plus the mime appended. Example: filename "report" with mime
            // "pdf" becomes "report.pdf"; "a.txt" is left as it is.
            if (scriptable.get(RESULT_FILENAME) == null || TextUtils.isEmpty(String.valueOf(scriptable.get(RESULT_FILENAME))))
                //如果filename为空，设置改文件的名称为：默认名称
                scriptable.put(RESULT_FILENAME, "no_name." + scriptable.get(RESULT_MIME));
            else if (String.valueOf(scriptable.get(RESULT_FILENAME)).indexOf(".") < 0) {
                //如果只有文件名称，而没有文件类型，则使用mime类型，重新命名
                scriptable.put(RESULT_FILENAME, scriptable.get(RESULT_FILENAME) + "." + scriptable.get(RESULT_MIME));
            }

            uploadStartTime = System.currentTimeMillis();
            Log.i(TAG, "addFavorite :: 上传开始 [" + uploadStartTime + "]");
            // The file source is picked in the order md5, local_path, dentryid, url, and only the
            // first one present is used. Presence is tested with containsKey, so a key whose value
            // is null is still chosen and becomes the text "null".
            if (scriptable.containsKey(RESULT_MD5)) {
                // On the md5 path the md5 kept for the bean is the one passed in, not one read
                // back from the returned dentry.
                dentry = TransmitDaoManager.quickUploadByMd5(String.valueOf(scriptable.get(RESULT_MD5)), String.valueOf(scriptable.get(RESULT_FILENAME)));
                dentryId = String.valueOf(dentry.getDentryId());
                md5 = String.valueOf(scriptable.get(RESULT_MD5));
            } else if (scriptable.containsKey(RESULT_LOCALFILE)) {
                // If the quick upload throws DaoException, the file is uploaded in full
                // synchronously; a failure there leaves this method.
                try {
                    dentry = TransmitDaoManager.quickUpload(String.valueOf(scriptable.get(RESULT_LOCALFILE)), String.valueOf(scriptable.get(RESULT_FILENAME)));
                } catch (DaoException e) {
                    dentry = TransmitDaoManager.normalUploadSync(String.valueOf(scriptable.get(RESULT_LOCALFILE)), String.valueOf(scriptable.get(RESULT_FILENAME)));
                }
                dentryId = String.valueOf(dentry.getDentryId());
                // On the local-file path the md5 comes from the inode of the uploaded dentry.
                md5 = dentry.getINode().getMd5();
            } else if (scriptable.containsKey("dentryid")) {
                Dentry.DentryBuilder builder = new Dentry.DentryBuilder();
                // dentryid must be a UUID string, or UUID.fromString throws
                // IllegalArgumentException. The md5 of the existing entry is then passed to
                // quickUploadByMd5 with the normalised filename.
                Dentry existDentry = builder.build().get(UUID.fromString(String.valueOf(scriptable.get("dentryid"))), null);
                md5 = existDentry.getINode().getMd5();
                dentry = TransmitDaoManager.quickUploadByMd5(md5, String.valueOf(scriptable.get(RESULT_FILENAME)));
                dentryId = String.valueOf(dentry.getDentryId());
            } else if (scriptable.containsKey("url")) {
                // For url, the url text becomes the dentryId and md5 stays null.
                // newInstanceFavorite(MapScriptable) does not check md5, so the bean is still
                // built.
                dentryId = String.valueOf(scriptable.get("url"));
            }
            Log.i(TAG, "addFavorite :: 上传结束，耗时-->" + String.valueOf(System.currentTimeMillis() - uploadStartTime));
        }

        // A null bean (unknown type, FILE without size, LINK without link, AUDIO with a missing or
        // non-positive size) skips the post and is returned as null.
        Favorite result = FavoriteOperator.newInstanceFavorite(scriptable, dentryId, md5);
        if (result != null) {
            long postStartTime = System.currentTimeMillis();
            Log.i(TAG, "addFavorite :: 提交收藏，post请求开始 [" + postStartTime + "]");
            // The bean built locally is replaced by the one returned from the post, and the
            // returned one is what callers receive.
            result = CollectionsHttpCom.postAddFavorite(result);
            Log.i(TAG, "addFavorite :: 提交收藏，post完成，耗时-->" + String.valueOf(System.currentTimeMillis() - postStartTime));

            FavoriteResult.putFavoriteId(scriptable, result);

            long totalEndTime = System.currentTimeMillis();
            Log.i(TAG, "addFavorite :: 收藏完成，总耗时-->" + String.valueOf(totalEndTime - totalStartTime));
        }

        return result;
    }

    /**
     * 添加收藏 (异步方式)
     *
     * @param context  ctx
     * @param scriptable 普通的 json
     */
    public static void addFavorite(Context context, final MapScriptable scriptable) {
        // Runs the blocking addFavorite on the io scheduler and delivers the outcome to
        // AddFavoriteSubscriber on the Android main thread. A null favorite, a DaoException or a
        // ResourceException each end the stream through onError.
        Observable.create(new Observable.OnSubscribe<ResultAddFavorite>() {

            @Override
            public void call(Subscriber<? super ResultAddFavorite> subscriber) {
                // This result object is only emitted after addFavorite returns a non-null
                // favorite.
                ResultAddFavorite result = new ResultAddFavorite();

                try {
                    // A null Favorite means nothing was posted and is reported as an error.
                    // onCompleted is never signalled, only onNext or onError.
                    if (FavoriteOperator.addFavorite(scriptable) == null) {
                        subscriber.onError(new IllegalStateException("collect failed"));
                        return;
                    }
                    result.setMsg("collect success");
                    result.setSuccess(true);

                    subscriber.onNext(result);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddFavoriteSubscriber(context));
    }

    /**
     * 根据md5、本地文件地址或dentryid，秒传或上传文件
     *
     * @param md5       文件的md5
     * @param localPath 本地文件地址
     * @param dentryId  已有文件的dentryid
     * @param fileName  文件名称
     * @return 与之对应的一个dentry对象，三者都为空时返回null
     * @throws DaoException
     */
    private static Dentry getDentry(String md5, String localPath, String dentryId, String fileName) throws DaoException {
        // Uses the same order as addFavorite: md5 first, then the local path (quick upload,
        // falling back to a normal synchronous upload), then an existing dentry id whose md5 is
        // reused. Emptiness is tested with TextUtils.isEmpty, so empty strings count as absent; if
        // all three are empty the result is null and no upload happens.
        Dentry dentry = null;

        if (!TextUtils.isEmpty(md5)) {
            dentry = TransmitDaoManager.quickUploadByMd5(md5, fileName);
        } else if (!TextUtils.isEmpty(localPath)) {
            try {
                dentry = TransmitDaoManager.quickUpload(localPath, fileName);
            } catch (DaoException e) {
                dentry = TransmitDaoManager.normalUploadSync(localPath, fileName);
            }
        } else if (!TextUtils.isEmpty(dentryId)) {
            Dentry.DentryBuilder builder = new Dentry.DentryBuilder();
            // A malformed dentryId makes UUID.fromString throw IllegalArgumentException, which is
            // not caught here.
            Dentry existDentry = builder.build().get(UUID.fromString(dentryId), null);
            dentry = TransmitDaoManager.quickUploadByMd5(existDentry.getINode().getMd5(), fileName);
        }

        return dentry;
    }

    /**
     * 添加收藏 (兼容原来的接口,可以完全使用json格式的字符串)
     *
     * @param pare 接口参数
     * @return 收藏对象
     * @throws ResourceException
     */
    public static Favorite addFavoriteUsingJson(MapScriptable pare) throws DaoException, ResourceException {
        // The map must carry a JSONObject under "message". Any failure to turn it into a
        // CollectionsEvent returns null before anything is uploaded.
        CollectionsEvent collectionsEvent = convertCollectionsEvent(pare);
        if(collectionsEvent == null){
            Log.e(TAG,"addFavoriteUsingJson:collectionsEvent is null");
            return null;
        }
        String content_type = collectionsEvent.getContent_type();

        //收藏类型无法识别
        if(!ContentType.isSupportedType(content_type)){
            Log.e(TAG,"Unsupported content type:"+content_type);
            return null;
        }

        CollectionsEvent.ContentBean content = collectionsEvent.getContent();
        if(content == null){
            Log.e(TAG,"The content of favorite may not be null.");
            return null;
        }

        String md5 = null;
        String local_path = null;
        String dentryid = null;
        String mime = content.getMime();
        String title = content.getTitle();
        // The title is also the filename passed to getDentry, so it follows the same rule as
        // addFavorite. An empty title becomes "no_name." plus the mime, and a title without a dot
        // gets "." plus the mime.
        if (TextUtils.isEmpty(title))
            //如果filename为空，设置改文件的名称为：默认名称
            content.setTitle("no_name." +mime);
        else if (title.indexOf(".") < 0) {
            //如果只有文件名称，而没有文件类型，则使用mime类型，重新命名
            content.setTitle(title + "." + mime);
        }

        // LINK takes its md5, local path and dentry id from the image bean, which matches the
        // image fields createLinkFavorite fills in when a dentry id exists. These checks are
        // case-sensitive.
        if ("IMAGE".equals(content_type) || ContentType.LINK.equals(content_type)) {//IMAGE
            CollectionsEvent.ContentBean.ImageBean image = content.getImage();
            if (image != null) {
                md5 = image.getMd5();
                local_path = image.getLocal_path();
                dentryid = image.getDentryid();
            }
        } else if ("AUDIO".equals(content_type)) {
            CollectionsEvent.ContentBean.AudioBean audio = content.getAudio();
            if (audio != null) {
                md5 = audio.getMd5();
                local_path = audio.getLocal_path();
                dentryid = audio.getDentryid();
            }
        } else if ("VIDEO".equals(content_type)) {
            // Video checks: if a capture is present, its size must be non-empty and parse to a
            // positive long, and the same holds for the content size. A non-numeric size makes
            // Long.valueOf throw NumberFormatException instead of returning null. Example: capture
            // size "0" returns null, while content size "2048" passes.
            CollectionsEvent.ContentBean.CaptureBean capture = collectionsEvent.getContent().getCapture();
            if (capture != null) {
                if(TextUtils.isEmpty(capture.getSize())){
                    Log.e(TAG,"collections error:The size of capture for VIDEO is illegal, size is null");
                    return null;
                }else{
                    if(Long.valueOf(capture.getSize())<=0){
                        Log.e(TAG,"collections error:The size of capture for VIDEO is illegal, size=0");
                        return null;
                    }
                }
            }

            CollectionsEvent.ContentBean.VideoBean video = content.getVideo();
            if (video != null) {
                md5 = video.getMd5();
                local_path = video.getLocal_path();
                dentryid = video.getDentryid();
            }

            //判断视频文件的大小是否合法
            CollectionsEvent.ContentBean videoContentBean = collectionsEvent.getContent();
            // The content size check runs whether or not a video bean was present above.
            if (videoContentBean != null) {
                if (TextUtils.isEmpty(videoContentBean.getSize())) {
                    Log.e(TAG, "collections error:The size of VIDEO is illegal, size is null");
                    return null;
                } else {
                    if (Long.valueOf(videoContentBean.getSize()) <= 0) {
                        Log.e(TAG, "collections error:The size of VIDEO is illegal, size=0");
                        return null;
                    }
                }
            }
        } else if ("FILE".equals(content_type)) {
            CollectionsEvent.ContentBean.FileBean file = content.getFile();
            if (file != null) {
                md5 = file.getMd5();
                local_path = file.getLocal_path();
                dentryid = file.getDentryid();
            }
        }

        //Upload the file to cloud and get the collections object.
        Dentry dentry = getDentry(md5, local_path, dentryid, content.getTitle());
        // When something was uploaded, md5 and dentryid are replaced by the server's values.
        // Otherwise the raw bean values, possibly null, are passed on, and the image, file, audio
        // and video create methods reject missing ones.
        if (dentry != null) {
            md5 = dentry.getINode().getMd5();
            dentryid = String.valueOf(dentry.getDentryId());
        }

        Favorite result = null;
        // This call may upload the video capture and resolve the icon, which is why DaoException
        // can come from here.
        Favorite favoriteObj = FavoriteOperator.newInstanceFavorite(collectionsEvent, dentryid, md5);
        if(favoriteObj == null){
            Log.e(TAG, "The favorite is null");
        }else{
            result = CollectionsHttpCom.postAddFavorite(favoriteObj);

            if(result != null){
                // margintop and tagview_enable are copied from the request event onto the posted
                // result, so the caller sees them on the favorite that is returned.
                result.setMargintop(collectionsEvent.getMargintop());
                result.setTagview_enable(collectionsEvent.isTagview_enable());
            }
        }

        return result;
    }

    /**
     * Uses the same threading and error signalling as the async addFavorite, but runs
     * addFavoriteUsingJson and reports to AddFavoriteUsingJsonSubscriber. A null result becomes an
     * IllegalStateException on onError, and onCompleted is never sent.
     */
    public static void addFavoriteUsingJson(Context context, final MapScriptable scriptable) {
        Observable.create(new Observable.OnSubscribe<ResultAddFavorite>() {

            @Override
            public void call(Subscriber<? super ResultAddFavorite> subscriber) {
                ResultAddFavorite result = new ResultAddFavorite();

                try {
                    if (FavoriteOperator.addFavoriteUsingJson(scriptable) == null) {
                        subscriber.onError(new IllegalStateException("collect failed"));
                        return;
                    }
                    result.setMsg("collect success");
                    result.setSuccess(true);

                    subscriber.onNext(result);
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddFavoriteUsingJsonSubscriber(context));
    }

    /**
     * Puts the raw message string under "message" and fires event_ims_message_forward. An
     * IllegalArgumentException from triggerEvent is logged and not rethrown.
     */
    public static void forwardImsMessage(Context ctx, String message) {
        try {
            MapScriptable scriptable = new MapScriptable();
            scriptable.put(RESULT_MESSAGE, message);
            AppFactory.instance().triggerEvent(ctx, "event_ims_message_forward", scriptable);
        } catch (IllegalArgumentException e) {
            Log.e(TAG,"Forward message error:"+e.getMessage());
        }
    }

    /**
     * The payload is the single-element message array from buildForwardingInfoInJson. The catch
     * covers both building the payload and firing the event, since both sit inside the try.
     */
    public static void forwardImsMessage(Context ctx, Favorite item) {
        try {
            HashMap<String, Object> obj = buildForwardingInfoInJson(ctx, item);
            MapScriptable scriptable = new MapScriptable(obj);
            AppFactory.instance().triggerEvent(ctx, "event_ims_message_forward", scriptable);
        }catch (IllegalArgumentException e){
            Log.e(TAG,"Forward message error:"+e.getMessage());
        }
    }

    /**
     * Nothing is caught here, unlike the IM forward. It sends the flat map from
     * buildForwardingInfo on the forward_from_other_module event.
     */
    public static void forwardFavorite(Context ctx, Favorite item) {
        HashMap<String, Object> obj = buildForwardingInfo(ctx, item);
        MapScriptable scriptable = new MapScriptable(obj);
        AppFactory.instance().triggerEvent(ctx, "forward_from_other_module", scriptable);
    }

    /**
     * Builds a flat key/value description of the item. item, item.content and item.content_type
     * must be non-null. If the local file cannot be resolved, the IOException is logged and
     * local_path is simply left out.
     */
    public static HashMap<String, Object> buildForwardingInfo(Context ctx, Favorite item) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        File file = null;
        try {
            file = LocalFileUtil.getPath(ctx, item);
        } catch (IOException e) {
            Log.e(TAG,"buildForwardingInfo "+e.getMessage().toString());
        }

        String dentryId = Favorite.getDentryIdString(item);

        result.put("content_type", item.content_type);
        result.put(RESULT_CONTENT, item.content.text);
        result.put("md5", item.content.md5);
        result.put("size",item.content.size);
        // IMAGE uses content.alt as the filename; every other type uses content.title. The type
        // test here ignores case.
        if (item.content_type.equalsIgnoreCase("IMAGE"))
            result.put("filename", item.content.alt);
        else
            result.put("filename", item.content.title);
        result.put("width", item.content.width);
        result.put("height", item.content.height);
        result.put("dura", item.content.dura);
        result.put("dentryId", dentryId);
        result.put("mime", item.content.mime);
        if (file != null && file.exists())
            result.put("local_path", file.getAbsolutePath());

        // LINK adds its link fields and rewrites content_type to upper-case "LINK", because the
        // test above ignores case. The preview-image keys are added only when content.image is
        // set, with the numbers sent as strings; for example, width 640 becomes "640".
        if (item.content_type.equalsIgnoreCase("LINK")) {
            result.put("content_type", "LINK");
            result.put(RESULT_LINK, item.content.link);
            if (!TextUtils.isEmpty(item.content.linkWeb))
                result.put(RESULT_LINK_WEB, item.content.linkWeb);
            if (!TextUtils.isEmpty(item.content.title))
                result.put("title", item.content.title);
            if (!TextUtils.isEmpty(item.content.image)) {
                result.put("img_dentryid", item.content.image);
                if (!TextUtils.isEmpty(item.content.md5))
                    result.put("img_md5", item.content.md5);
                result.put("img_width", String.valueOf(item.content.width));
                result.put("img_height", String.valueOf(item.content.height));
                result.put("img_size", String.valueOf(item.content.size));
            }
            if (! TextUtils.isEmpty(item.content.text))
                result.put(RESULT_SUMMARY, item.content.text);

            if (!TextUtils.isEmpty(item.source))
                result.put(RESULT_FROM, item.source);
        }
        return result;
    }

    /**
     * 转发收藏，视频通过IM消息转发，其余类型通过其他模块转发
     *
     * @param context ctx
     * @param item    收藏对象
     */
    public static void forward(Context context, Favorite item) {
        // Needs a non-null item, content and content type. VIDEO goes out as an IM message on
        // event_ims_message_forward, and every other type goes through forwardFavorite. The test
        // is case-sensitive, so "video" takes the forwardFavorite path.
        if (item == null || item.content == null)
            return;

        if (TextUtils.isEmpty(item.content_type)) {
            Log.e(TAG,"Content type is null");
            return;
        }

        if ("VIDEO".equals(item.content_type)){
            FavoriteOperator.forwardImsMessage(context, item);
            return;
        }else{
            FavoriteOperator.forwardFavorite(context, item);
            return;
        }
    }

    /**
     * Returns null for a null item, null content or empty content type. Otherwise it returns the
     * same {message: json-array-string} map as buildForwardingInfoInJson.
     */
    public static HashMap<String, Object> converUseJson(Context ctx, Favorite item) {
        HashMap<String, Object> result = null;
        if (item != null && item.content != null) {
            if (TextUtils.isEmpty(item.content_type)) {
                Log.e(TAG,"Content type is null");
            } else {
                result = buildForwardingInfoInJson(ctx, item);
            }
        }
        return result;
    }

    /**
     * Returns the single message object that buildForwardingInfoInJson wraps in an array. A
     * content type outside the six handled values, or a null one, gives an empty object, since the
     * matching is case-sensitive.
     */
    public static JSONObject buildForwardInfoInJson(Context ctx, Favorite item) throws IllegalArgumentException {
        File file = null;

        try {
            file = LocalFileUtil.getPath(ctx, item);
        } catch (IOException e) {
            Log.e(TAG,"buildForwardingInfoInJson " + e.getMessage().toString());
        }

        JSONObject object = new JSONObject();
        if ("TEXT".equals(item.content_type)) {
            formatTextForwardingInfo(object, item);
        } else if ("LINK".equals(item.content_type)) {
            formatLinkForwardingInfo(object, item, file);
        } else if ("IMAGE".equals(item.content_type)) {
            formatImageForwardingInfo(object, item, file);
        } else if ("AUDIO".equals(item.content_type)) {
            formatAudioForwardingInfo(object, item, file);
        } else if ("FILE".equals(item.content_type)) {
            formatFileForwardingInfo(object, item, file);
        } else if ("VIDEO".equals(item.content_type)) {
            formatVideoForwardingInfo(object, item, file);
        }
        return object;
    }

    /**
     * Wraps one formatted message in a JSON array and stores the array's text under "message".
     * Example for TEXT "hi": {message:
     * "[{\"content\":{\"text\":\"hi\"},\"content_type\":\"TEXT\",\"source\":...}]"}.
     */
    public static HashMap<String, Object> buildForwardingInfoInJson(Context ctx, Favorite item) throws IllegalArgumentException {
        File file = null;

        try {
            file = LocalFileUtil.getPath(ctx, item);
        } catch (IOException e) {
            Log.e(TAG,"buildForwardingInfoInJson " + e.getMessage().toString());
        }

        JSONObject object = new JSONObject();
        if ("TEXT".equals(item.content_type)) {
            formatTextForwardingInfo(object, item);
        } else if ("LINK".equals(item.content_type)) {
            formatLinkForwardingInfo(object, item, file);
        } else if ("IMAGE".equals(item.content_type)) {
            formatImageForwardingInfo(object, item, file);
        } else if ("AUDIO".equals(item.content_type)) {
            formatAudioForwardingInfo(object, item, file);
        } else if ("FILE".equals(item.content_type)) {
            formatFileForwardingInfo(object, item, file);
        } else if ("VIDEO".equals(item.content_type)) {
            formatVideoForwardingInfo(object, item, file);
        }
        JSONArray array = new JSONArray();
        array.put(object);
        HashMap<String, Object> obj = new HashMap<String, Object>();
        obj.put(RESULT_MESSAGE, array.toString());
        return obj;
    }

    /**
     * Shape: {content: {text}, content_type, source}, where the inner key for the text is "text".
     */
    public static void formatTextForwardingInfo(JSONObject jObj, Favorite item) {
        if (TextUtils.isEmpty(item.content.text)) {
        }
        JSONObject intjObj = new JSONObject();
        fillJsonObject(intjObj, RESULT_CONTENT, item.content.text);
        fillJsonObject(jObj, RESULT_MESSAGE_CONTENT, intjObj);
        fillJsonObject(jObj, RESULT_TYPE, item.content_type);
        fillJsonObject(jObj, RESULT_SOURCE,item.getSource());
    }

    /**
     * Shape: {content: {image, content_type: "LINK", link, link_web?, title?, summary, from?},
     * content_type, source}. The image object stays empty unless content.image is set.
     */
    public static void formatLinkForwardingInfo(JSONObject jObj, Favorite item, File file) {
        if (TextUtils.isEmpty(item.content.link)) {
        }
        if (TextUtils.isEmpty(item.content.text)) {
        }

        JSONObject image = new JSONObject();
        if (!TextUtils.isEmpty(item.content.image)) {
            if (TextUtils.isEmpty(item.content.mime)) {
                // The default mime is written onto the Favorite itself, so the item passed in is
                // changed by forwarding.
                item.content.mime = "jpeg";
            }
            if (TextUtils.isEmpty(item.content.md5) && file == null){
            }
            if (item.content.width <= 0) {
            }
            if (item.content.height <= 0) {
            }
            fillJsonObject(image, RESULT_MIME, item.content.mime);
            fillJsonObject(image, RESULT_MD5, item.content.md5);
            if (item.content.image.startsWith("http://")
                    || item.content.image.startsWith("https://")) {
                fillJsonObject(image, RESULT_SRC, item.content.image);
            }else{
                fillJsonObject(image, RESULT_IMAGE, item.content.image);
            }
            if(file!=null&&file.exists()){
                fillJsonObject(image, RESULT_LOCALFILE, file.getAbsolutePath());
            }
            fillJsonObject(image, RESULT_WIDTH, String.valueOf(item.content.width));
            fillJsonObject(image, RESULT_HEIGHT, String.valueOf(item.content.height));
        }
        JSONObject intjObj = new JSONObject();
        fillJsonObject(intjObj, RESULT_IMAGE, image);
        fillJsonObject(intjObj, RESULT_TYPE, "LINK");
        fillJsonObject(intjObj, RESULT_LINK, item.content.link);
        if (!TextUtils.isEmpty(item.content.linkWeb)) {
            fillJsonObject(intjObj, RESULT_LINK_WEB, item.content.linkWeb);
        }

        if (!TextUtils.isEmpty(item.content.title)) {
            fillJsonObject(intjObj, RESULT_TITLE, item.content.title);
        }

        // summary is always put, but a null text is dropped by fillJsonObject rather than stored
        // as null.
        fillJsonObject(intjObj, RESULT_SUMMARY, item.content.text);

        if (!TextUtils.isEmpty(item.source)) {
            fillJsonObject(intjObj, RESULT_FROM, item.source);
        }

        fillJsonObject(jObj, RESULT_MESSAGE_CONTENT, intjObj);
        fillJsonObject(jObj, RESULT_TYPE, item.content_type);
        fillJsonObject(jObj, RESULT_SOURCE,item.getSource());

    }

    /**
     * Shape: {content: {mime, image: {md5, src, local_path?, smiley: ""}, width, height},
     * content_type, source}. Width and height are strings, so 800 becomes "800".
     */
    public static void formatImageForwardingInfo(JSONObject jObj, Favorite item, File file) {
        if (TextUtils.isEmpty(item.content.mime)) {
        }
        if (TextUtils.isEmpty(item.content.md5) && file == null){
        }
        if (item.content.width <= 0) {
        }
        if (item.content.height <= 0) {
        }

        JSONObject intjObj = new JSONObject();
        fillJsonObject(intjObj, RESULT_MIME, item.content.mime);
        JSONObject image = new JSONObject();
        fillJsonObject(image, RESULT_MD5, item.content.md5);
        fillJsonObject(image, RESULT_SRC, item.content.image);

        if(file!=null&&file.exists()){
            fillJsonObject(image, RESULT_LOCALFILE, file.getAbsolutePath());
        }
        fillJsonObject(image, RESULT_SMILEY, "");
        fillJsonObject(intjObj, RESULT_IMAGE, image);
        fillJsonObject(intjObj, RESULT_WIDTH, String.valueOf(item.content.width));
        fillJsonObject(intjObj, RESULT_HEIGHT, String.valueOf(item.content.height));
        fillJsonObject(jObj, RESULT_MESSAGE_CONTENT, intjObj);
        fillJsonObject(jObj, RESULT_TYPE, item.content_type);
        fillJsonObject(jObj, RESULT_SOURCE,item.getSource());
    }

    /**
     * Shape: {content: {mime, name from title, audio: {md5, local_path?}, dura, size},
     * content_type, source}. The numbers are stringified, so a dura of 12 is sent as "12".
     */
    public static void formatAudioForwardingInfo(JSONObject jObj, Favorite item, File file){
        if (TextUtils.isEmpty(item.content.mime)) {
        }
        if (TextUtils.isEmpty(item.content.md5) && file == null){
        }
        if (item.content.dura <= 0) {
        }
        if (item.content.size <= 0) {
        }

        JSONObject intjObj = new JSONObject();
        fillJsonObject(intjObj, RESULT_MIME, item.content.mime);
    	fillJsonObject(intjObj, RESULT_NAME, item.content.title);
        JSONObject audio = new JSONObject();
        fillJsonObject(audio, RESULT_MD5, item.content.md5);
        if(file!=null&&file.exists()){
            fillJsonObject(audio, RESULT_LOCALFILE, file.getAbsolutePath());
        }
        fillJsonObject(intjObj, RESULT_AUDIO, audio);
        fillJsonObject(intjObj, RESULT_DURATION, String.valueOf(item.content.dura));
        fillJsonObject(intjObj, RESULT_SIZE, String.valueOf(item.content.size));
        fillJsonObject(jObj, RESULT_MESSAGE_CONTENT, intjObj);
        fillJsonObject(jObj, RESULT_TYPE, item.content_type);
        fillJsonObject(jObj, RESULT_SOURCE,item.getSource());

    }

    /**
     * Shape: {content: {mime, name from title, file: {md5, local_path?}, size}, content_type,
     * source}. local_path is included only when the resolved file exists.
     */
    public static void formatFileForwardingInfo(JSONObject jObj, Favorite item, File file){
        if (TextUtils.isEmpty(item.content.mime)) {
        }
        if (TextUtils.isEmpty(item.content.md5) && file == null){
        }
        if (item.content.size <= 0) {
        }
    	
        JSONObject intjObj = new JSONObject();
        fillJsonObject(intjObj, RESULT_MIME, item.content.mime);
        fillJsonObject(intjObj, RESULT_NAME, item.content.title);
        JSONObject file_info = new JSONObject();
        fillJsonObject(file_info, RESULT_MD5, item.content.md5);
        if(file!=null&&file.exists()){
            fillJsonObject(file_info, RESULT_LOCALFILE, file.getAbsolutePath());
        }
        fillJsonObject(intjObj, RESULT_FILE, file_info);
        fillJsonObject(intjObj, RESULT_SIZE, String.valueOf(item.content.size));
        fillJsonObject(jObj, RESULT_MESSAGE_CONTENT, intjObj);
        fillJsonObject(jObj, RESULT_TYPE, item.content_type);
        fillJsonObject(jObj, RESULT_SOURCE,item.getSource());
    }

    /**
     * Reads item.content.capture without a null check, so a VIDEO item must carry a capture. The
     * thumbnail object under "img" is added only when capture.image is non-empty, and its
     * local_path is always the empty string. The video's own local_path is set only if the
     * resolved file exists.
     */
    public static void formatVideoForwardingInfo(JSONObject jObj, Favorite item, File file){
        if (TextUtils.isEmpty(item.content.mime)) {
        }
        if (TextUtils.isEmpty(item.content.md5) && file == null){
        }
        if (item.content.dura <= 0) {
        }
        if (item.content.size <= 0) {
        }
        if (item.content.width <= 0) {
        }
        if (item.content.height <= 0) {
        }
        JSONObject intjObj = new JSONObject();
        if(!TextUtils.isEmpty(item.content.capture.image)){
            if(TextUtils.isEmpty(item.content.capture.mime)){
            }
            if(TextUtils.isEmpty(item.content.capture.md5)){
            }
            if(item.content.capture.size<=0){
            }
            if(item.content.capture.width<=0){
            }
            if(item.content.capture.height<=0){
            }
            JSONObject imgObj = new JSONObject();
            fillJsonObject(imgObj, RESULT_MIME, item.content.capture.mime);
            fillJsonObject(imgObj, RESULT_MD5, item.content.capture.md5);
            fillJsonObject(imgObj, RESULT_DENTRYID, item.content.capture.image);
            fillJsonObject(imgObj, RESULT_LOCALFILE,"");
            fillJsonObject(imgObj, RESULT_WIDTH, String.valueOf(item.content.capture.width));
            fillJsonObject(imgObj, RESULT_HEIGHT, String.valueOf(item.content.capture.height));
            fillJsonObject(imgObj, RESULT_SIZE, String.valueOf(item.content.capture.size));
            fillJsonObject(intjObj, RESULT_IMG, imgObj);
        }

        JSONObject video = new JSONObject();
        fillJsonObject(video, RESULT_MIME, item.content.mime);
        fillJsonObject(video, RESULT_MD5, item.content.md5);
        fillJsonObject(video, RESULT_DENTRYID, item.content.video);
        if(file!=null&&file.exists()){
            fillJsonObject(video, RESULT_LOCALFILE, file.getAbsolutePath());
        }
        fillJsonObject(video, RESULT_WIDTH, String.valueOf(item.content.width));
        fillJsonObject(video, RESULT_HEIGHT, String.valueOf(item.content.height));
        fillJsonObject(video, RESULT_SIZE, String.valueOf(item.content.size));
        fillJsonObject(video, RESULT_DURATION, String.valueOf(item.content.dura));
        fillJsonObject(intjObj, RESULT_VIDEO, video);
        fillJsonObject(jObj, RESULT_MESSAGE_CONTENT, intjObj);
        fillJsonObject(jObj, RESULT_TYPE, item.content_type);
        fillJsonObject(jObj, RESULT_SOURCE,item.getSource());
    }

    /**
     * Logs and swallows JSONException, so one bad field never stops the rest of a payload. With
     * the standard org.json put, a null val removes the key instead of storing it, so absent
     * fields vanish from the output.
     */
    private static void fillJsonObject(JSONObject jObj, String key, Object val) {
        try {
            jObj.put(key, val);
        } catch (JSONException e) {
            Log.e(TAG,"Fill a new JsonObject error:"+e.getMessage());
        }
    }

    /**
     * The value under "message" must be an org.json JSONObject; any other type throws
     * ClassCastException outside the try. Its text is parsed by fastjson into a CollectionsEvent,
     * and a parse failure is logged and gives null.
     */
    public static CollectionsEvent convertCollectionsEvent(MapScriptable pare){
        CollectionsEvent collection = null;

        JSONObject jsonData = (JSONObject) pare.get(RESULT_MESSAGE);
        if(jsonData == null){
           Log.e(CollectionsComponent.class.getName(),"convertCollectionsEvent:the pare may not contain the key 'message' or the value maybe null");
        }else{
            String jsonTxt = jsonData.toString();
            try{
                collection = JSON.parseObject(jsonTxt,CollectionsEvent.class);
            }catch (Exception e){
                Log.e(TAG,"Convert json into CollectionsEvent object error:"+e);
            }
        }
        return collection;
    }

    /**
     * Returns -1 for null or non-numeric text instead of throwing; Integer.parseInt(null) also
     * throws NumberFormatException. Example: "720" gives 720, and "abc" or null gives -1.
     */
    private static int parseInt(String valStr){
        int val = -1;
        try{
            val = Integer.parseInt(valStr);
        }catch (NumberFormatException e){
            Log.e(TAG,"parseInt "+e.getMessage().toString());
        }

        return val;
    }

    /**
     * Same contract as parseInt for long values: "1024" gives 1024, and null or malformed text
     * gives -1.
     */
    private static long parseLong(String valStr){
        long val = -1;
        try{
            val = Long.parseLong(valStr);
        }catch (NumberFormatException e){
            Log.e(TAG,"parseLong "+e.getMessage().toString());
        }

        return val;
    }

    /**
     * Picks one create method by case-sensitive content type. An unknown type, or a create method
     * that returns null, gives null. The common fields are copied only onto a built bean, and the
     * icon is resolved last; that step can upload a file and throw DaoException.
     */
    public static Favorite newInstanceFavorite(CollectionsEvent collection, String dentryId, String md5) throws DaoException {
        Favorite result = null;

        CollectionsEvent.ContentBean content = collection.getContent();
        if(content == null){
            Log.e(TAG,"[newInstanceFavorite]The content of favorite is null.");
            return null;
        }


        String content_type = collection.getContent_type();
        if ("IMAGE".equals(content_type)) {
            result = createImageFavorite(content, dentryId, md5);
        } else if ("FILE".equals(content_type)) {
            result = createFileFavorite(content, dentryId, md5);
        } else if ("TEXT".equals(content_type)) {
            result = createTextFavorite(content);
        } else if ("LINK".equals(content_type)) {
            result = createLinkFavorite(content, dentryId, md5);
        } else if ("AUDIO".equals(content_type)) {
            result = createAudioFavorite(content, dentryId, md5);
        } else if ("VIDEO".equals(content_type)) {
            result = createVideoFavorite(content, dentryId, md5);
        }

        if(result != null){
            result.setSourceId(collection.getSource_id());
            result.setSource(collection.getSource());
            result.setTitle(collection.getTitle());

            result.setTags(collection.getTags());
            result.setScore(collection.getScore());
            result.setIcon(FavoriteOperator.getIconUrl(collection.getIcon()));
        }
        return result;
    }


    /**
     * Needs both md5 and dentryId. Width, height and size go through parseInt and parseLong, so
     * malformed values become -1 rather than failing.
     */
    public static Favorite createImageFavorite(CollectionsEvent.ContentBean content, String dentryId, String md5) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.e(TAG,"[createImageFavorite]The md5 or image url is null");
            return null;
        }

        String contentTitle = content.getTitle();
        String mime = content.getMime();
        int width = parseInt(content.getWidth());
        int height = parseInt(content.getHeight());
        long size = parseLong(content.getSize());

        return new ImageFavorite(dentryId, contentTitle, mime, width, height, md5, size);
    }

    /**
     * Needs both md5 and dentryId; a malformed size becomes -1.
     */
    public static Favorite createFileFavorite(CollectionsEvent.ContentBean content, String dentryId, String md5) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.e(TAG,"[createFileFavorite]The md5 or file url is null");
            return null;
        }

        String contentTitle = content.getTitle();
        String mime = content.getMime();
        long size = parseLong(content.getSize());

        return new FileFavorite(dentryId, contentTitle, mime, size, md5);
    }

    /**
     * An empty text gives null, which makes the whole add return null without posting.
     */
    public static Favorite createTextFavorite(CollectionsEvent.ContentBean content) {
        TextFavorite result = null;

        String text = content.getText();

        if (!TextUtils.isEmpty(text)) {
            result = new TextFavorite(text);
        } else {
            Log.e(TAG,"[createTextFavorite]The text is null");
            return null;
        }

        return result;
    }

    /**
     * Only the link is required; dentryId and md5 may be null and are passed through as they are.
     * The preview-image metadata is set only when dentryId is non-empty, with numbers that fail to
     * parse becoming -1.
     */
    public static Favorite createLinkFavorite(CollectionsEvent.ContentBean content, String dentryId, String md5) {
        Favorite result = null;

        String link = content.getLink();
        if (TextUtils.isEmpty(link)) {
            Log.e(TAG,"[createLinkFavorite]The link url is null");
            return null;
        } else {
            String title = content.getTitle();
            String summary = content.getText();
            String link_web = content.getLink_web();
            result = new LinkFavorite(link, dentryId, summary, link_web, md5, title);
            if(!TextUtils.isEmpty(dentryId)){

               String mime = content.getMime();
               int width = parseInt(content.getWidth());
               int height = parseInt(content.getHeight());
               long size = parseLong(content.getSize());
               ((LinkFavorite)result).setImageSize(size);
               ((LinkFavorite)result).setImageWidth(width);
               ((LinkFavorite)result).setImageHeight(height);
               ((LinkFavorite)result).setImageAlt(content.getAlt());
               ((LinkFavorite)result).setImageMime(mime);
            }

        }

        return result;
    }

    /**
     * Needs both md5 and dentryId. The duration comes from the dura field, and malformed numbers
     * become -1.
     */
    public static Favorite createAudioFavorite(CollectionsEvent.ContentBean content, String dentryId, String md5) {
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.e(TAG,"[createAudioFavorite]The md5 or audio url is null");
            return null;
        }
        String contentTitle = content.getTitle();
        String mime = content.getMime();
        long size = parseLong(content.getSize());
        int duration = parseInt(content.getDura());

        return new AudioFavorite(dentryId, contentTitle, mime, duration, size, md5);
    }

    /**
     * Uploads or relinks the capture thumbnail first through getDentry, under the content title.
     * It then needs a built capture plus the video's own dentryId and md5, and returns null if any
     * is missing.
     */
    public static Favorite createVideoFavorite(CollectionsEvent.ContentBean content, String dentryId, String md5) throws DaoException {
        Capture cap = null;
        CollectionsEvent.ContentBean.CaptureBean capture = content.getCapture();
        if (capture != null) {
            Dentry dentry = getDentry(capture.getMd5(), capture.getLocal_path(), capture.getDentryid(), content.getTitle());
            if (dentry != null) {
                String captureDentryId = String.valueOf(dentry.getDentryId());
                String captureMd5 = dentry.getINode().getMd5();
                if(!TextUtils.isEmpty(captureDentryId)&&!TextUtils.isEmpty(captureMd5)){
                    cap = new Capture();
                    cap.image = captureDentryId;
                    cap.md5 = captureMd5;
                    cap.mime = capture.getMime();
                    cap.width = parseInt(capture.getWidth());
                    cap.height = parseInt(capture.getHeight());
                    cap.size = parseLong(capture.getSize());
                    cap.alt = capture.getAlt();
                }
            }
        }

        if (cap == null || TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(md5)) {
            Log.e(TAG,"[createVideoFavorite]The Thumbnail, md5 or video url is null");
            return null;
        } else {
            String contentTitle = content.getTitle();
            String mime = content.getMime();
            int width = parseInt(content.getWidth());
            int height = parseInt(content.getHeight());
            long size = parseLong(content.getSize());
            int duration = parseInt(content.getDura());

            return new VideoFavorite(dentryId, contentTitle, mime, width, height, size, cap, duration, md5);
        }
    }

    /**
     * Create a new instance of favorite.
     *
     * @param item     接口参数
     * @param dentryId 上传后的dentryid或url
     * @param md5      文件的md5
     * @return 收藏对象，类型无法识别或参数不合法时返回null
     */
    public static Favorite newInstanceFavorite(MapScriptable item, String dentryId, String md5) throws DaoException {
        // Type matching ignores case here. Numbers are parsed from their text, and
        // String.valueOf(null) is "null", so a missing or non-numeric width, height, size or
        // duration throws NumberFormatException out of this method. Example: IMAGE with width
        // "640", height "480" and size "1024" parses cleanly, but without width it throws.
        Favorite result = null;

        String content_type = String.valueOf(item.get(RESULT_TYPE));
        //ImageFavorite
        if (content_type.equalsIgnoreCase("IMAGE")) {
            result = new ImageFavorite(dentryId, String.valueOf(item.get("filename")), String.valueOf(item.get("mime")),
                    Integer.parseInt(String.valueOf(item.get("width"))),
                    Integer.parseInt(String.valueOf(item.get("height"))),
                    md5, Long.parseLong(String.valueOf(item.get("size")))
            );
        }
        //FileFavorite
        else if (content_type.equalsIgnoreCase("FILE")) {
            // FILE with no size returns null before any parsing.
            if (item.get("size") == null)
                return null;
            result = new FileFavorite(dentryId, String.valueOf(item.get("filename")), String.valueOf(item.get(RESULT_MIME)),
                    Long.parseLong(String.valueOf(item.get(RESULT_SIZE))), md5);
        }
        //TextFavorite
        else if (content_type.equalsIgnoreCase("TEXT")) {
            // A missing text key becomes the four-character string "null", because String.valueOf
            // is applied.
            result = new TextFavorite(String.valueOf(item.get(RESULT_CONTENT)));
        }
        //LinkFavorite
        else if (content_type.equalsIgnoreCase("LINK")) {
            // LINK needs a non-empty link. Its link title is read from "link_title", while "title"
            // is stored separately through setTitle below.
            if (item.get(RESULT_LINK) == null || TextUtils.isEmpty(String.valueOf(item.get(RESULT_LINK))))
                return null;
            result = new LinkFavorite(String.valueOf(item.get(RESULT_LINK)), dentryId,
                    String.valueOf(item.get(RESULT_CONTENT)), String.valueOf(item.get(RESULT_LINK_WEB)), md5, String.valueOf(item.get("link_title")));
            // Each image key (img_size, img_width, img_height, img_alt, img_mime) is applied only
            // when a dentryId exists and that key is present. A present but non-numeric value
            // throws.
            if (!TextUtils.isEmpty(dentryId)) {
                if (item.containsKey("img_size")) {
                    long size = Long.parseLong(String.valueOf(item.get("img_size")));
                    ((LinkFavorite) result).setImageSize(size);
                }
                if (item.containsKey("img_width")) {
                    int width = Integer.parseInt(String.valueOf(item.get("img_width")));
                    ((LinkFavorite) result).setImageWidth(width);
                }
                if (item.containsKey("img_height")) {
                    int height = Integer.parseInt(String.valueOf(item.get("img_height")));
                    ((LinkFavorite) result).setImageHeight(height);
                }
                if (item.containsKey("img_alt")) {
                    String atl = String.valueOf(item.get("img_alt"));
                    ((LinkFavorite) result).setImageAlt(atl);
                }
                if (item.containsKey("img_mime")) {
                    String mime = String.valueOf(item.get("img_mime"));
                    ((LinkFavorite) result).setImageMime(mime);
                }
            }
        } else if (content_type.equalsIgnoreCase("AUDIO")) {
            // 音频的size为空或不大于0时不能收藏
            if (item.get(RESULT_SIZE) == null) {
                Log.e(TAG,"collections error:The size for AUDIO is illegal, size is null");
                return null;
            } else {
                // The size is parsed from its text, so any numeric type is accepted.
                if (Long.parseLong(String.valueOf(item.get(RESULT_SIZE))) <= 0) {
                    Log.e(TAG,"collections error:The size for AUDIO is illegal, size=0");
                    return null;
                }
            }
            result = new AudioFavorite(dentryId, String.valueOf(item.get(RESULT_FILENAME)), String.valueOf(item.get(RESULT_MIME)),
                    Integer.parseInt(String.valueOf(item.get(RESULT_DURATION))),
                    Long.parseLong(String.valueOf(item.get(RESULT_SIZE))),
                    md5
            );
        } else if (content_type.equalsIgnoreCase("VIDEO")) {
            // The map must already hold a Capture object under "capture"; another type throws
            // ClassCastException, while a missing key passes null.
            result = new VideoFavorite(dentryId, String.valueOf(item.get(RESULT_FILENAME)), String.valueOf(item.get(RESULT_MIME)),
                    Integer.parseInt(String.valueOf(item.get(RESULT_WIDTH))),
                    Integer.parseInt(String.valueOf(item.get(RESULT_HEIGHT))),
                    Long.parseLong(String.valueOf(item.get(RESULT_SIZE))),
                    (Capture) item.get("capture"),
                    Integer.parseInt(String.valueOf(item.get(RESULT_DURATION))),
                    md5
            );
        } else
            return null;
        // These common fields stay null when the map value is null instead of becoming the text
        // "null"; the icon below is the exception.
        result.setSourceId(item.get("source_id") == null ? null : String.valueOf(item.get("source_id")));
        result.setSource(item.get(RESULT_SOURCE) == null ? null : String.valueOf(item.get(RESULT_SOURCE)));
        result.setTitle(item.get(RESULT_TITLE) == null ? null : String.valueOf(item.get(RESULT_TITLE)));

        // tags must be a String[]; a List in the map would fail this cast.
        String[] tags = (String[]) item.get("tags");
        if (tags != null)
            result.setTags(Arrays.asList(tags));
        result.setScore(item.get("score") == null ? null : String.valueOf(item.get("score")));
        // A missing icon becomes the text "null". It matches none of the prefixes in getIconUrl,
        // so an empty string is stored.
        result.setIcon(getIconUrl(String.valueOf(item.get("icon"))));
        return result;
    }

    //for icon
    public static String getIconUrl(String iconPath) throws DaoException {
        ///If can't match the rule, set the icon url as the empty string value.
        String result = "";

        if (TextUtils.isEmpty(iconPath)) {
            return result;
        } else if (iconPath.startsWith("http://") || iconPath.startsWith("https://")) {
            return iconPath;
        } else if (iconPath.startsWith("dentryid://")) {
            //uuid
            String uuid = iconPath.replace("dentryid://", "");

            // The text after the prefix must parse as a UUID, or IllegalArgumentException is
            // thrown.
            Dentry.DentryBuilder builder = new Dentry.DentryBuilder();
            Dentry targetDentry = builder.build().get(UUID.fromString(uuid), null);

            Dentry dentryResult = TransmitDaoManager.quickUploadByMd5(targetDentry.getINode().getMd5(),targetDentry.getName());

            return ContentService.instance.getDownloadFileUrl(String.valueOf(dentryResult.getDentryId()));
        } else if (iconPath.startsWith("file://")) {
            iconPath = iconPath.replace("file://", "");

            String fileName = new File(iconPath).getName();
            try {
                Dentry dentry = TransmitDaoManager.quickUpload(iconPath, fileName);
                return ContentService.instance.getDownloadFileUrl(String.valueOf(dentry.getDentryId()));
            } catch (DaoException e) {
                // If the fallback upload returns null, control falls through to the empty-string
                // result.
                Dentry dentry = TransmitDaoManager.normalUploadSync(iconPath, fileName);
                if (dentry != null)
                    return ContentService.instance.getDownloadFileUrl(String.valueOf(dentry.getDentryId()));
            }
        }
        return result;
    }

}
