/*
 * Turns a post request carried by an intent into one background task that publishes a new
 * microblog, reposts one, or posts a comment, chosen by the request's post type. Publishing and
 * reposting first store the draft in the local cache as a failed-to-send record for each scope.
 * Each scope is then sent in turn; on success the cached record for that scope and local timestamp
 * is replaced by the server copy, and one progress callback per scope shows a toast and broadcasts
 * a local refresh. Publishing first uploads images, audio and video and creates a vote, then
 * builds the category string and the addition JSON, and for a topic that carries cipher data it
 * splits the text into a public part and a cipher part. When a school scope exists, a scope whose
 * id and type are both "0" reuses the result of the branch-17 scope instead of sending again. That
 * reuse gives a non-null result only if the branch-17 scope comes earlier in the list.
 */
package com.nd.android.weiboui.business;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogCommentService;
import com.nd.android.weiboui.MicroblogOperationHelper;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.android.weiboui.VoteManager;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.OperationTimeLogger;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.android.weiboui.utils.common.StringUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

/**
 * 提供微博发布、转发、评论的后台服务
 */
public class PostTweetService extends IntentService
{
    /**
     * Filled lazily by getDeviceName and shared by all instances; it stays null until the first
     * call and is never rebuilt afterwards.
     */
    private static String deviceName;
    /**
     * 提供默认的构造函数
     */
    public PostTweetService()
    {
        // The name given to IntentService is used for its worker thread, where onHandleIntent
        // runs.
        super("PostTweetService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the topic item's org id when it has a non-empty one, otherwise the environment's range
     * start; a non-numeric org id makes Long.valueOf throw NumberFormatException.
     */
    private long resolveOrgId(MicroblogInfoExt microblog)
    {
        if (microblog != null && !TextUtils.isEmpty(microblog.getOrgId())) {
            return Long.valueOf(microblog.getOrgId());
        } else {
            return WeiboEnvironment.getRangeStart();
        }
    }

    /**
     * 返回设备名称，用作微博的来源
     */
    public static String getDeviceName()
    {
        // The name is built on the first call only, so later changes to the inputs have no effect.
        // For example, maker "Foo" with model "Bar 2" gives "Foo Bar 2", while model "Foo Bar"
        // already contains the maker and stays "Foo Bar".
        if (deviceName == null) {
            StringBuilder sb = new StringBuilder();
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            if (!model.contains(manufacturer)) {
                sb.append(manufacturer).append(" ");
            }
            sb.append(model);
            // The text is empty only when both values are empty. An empty maker is contained in
            // any model, and a non-empty maker with an empty model is appended with a space.
            if (TextUtils.isEmpty(sb)) {
                sb.append("Android");
            }
            deviceName = sb.toString();
        }
        return deviceName;
    }

    /**
     * Does nothing for a null or empty scope list or a null request; otherwise it tries to save
     * one cached record per scope, in list order.
     */
    private void saveFailedPosts(final MicroblogInfoExt postInfo, final PostParam postParam,
            final List<MicroblogScope> scopes)
    {
        if (scopes == null || scopes.isEmpty() || postParam == null) {
            return;
        }
        for (MicroblogScope scope : scopes) {
            saveFailedPost(postParam, scope, postInfo);
        }
    }

    /**
     * Stores the post as a failed-to-send item for one scope, keyed by its local creation time. If
     * the send later succeeds, the task deletes this record with deleteScopeTimestamp and inserts
     * the server copy.
     */
    private void saveFailedPost(final PostParam postParam, final MicroblogScope scope,
            final MicroblogInfoExt postInfo)
    {
        if (postParam == null || scope == null) {
            return;
        }
        MicroblogInfoDao mibloginfoDao = new MicroblogInfoDao();
        // 已有相同时间戳的缓存记录时不再重复保存
        long uid = WeiboEnvironment.getCurrentUid();
        long timestamp = postParam.getLocalCreateAt();
        // The duplicate check uses the current uid plus the request's local creation time, so a
        // request that already has a cached record under that time is not stored again.
        List<MicroblogInfoExt> lastedList = mibloginfoDao.queryCachedList(uid, timestamp);
        if (lastedList != null && !lastedList.isEmpty()) {
            return;
        }
        if (postInfo == null) {
            return;
        }

        // postInfo is changed in place, so with several scopes the same object is rewritten with
        // each scope's id, type and extend before its insert.
        postInfo.getPostParam().setIsFailToSend(true);
        postInfo.setLTimestamp(postParam.getLocalCreateAt());
        postInfo.setScopeId(scope.scopeId);
        postInfo.setScopeType(scope.scopeType);
        postInfo.setScopeExtend(scope.scopeExtend);
        postInfo.getPostParam().setScope(scope);
        // vorgId gets the environment's range end, the same value both tasks pass as uid to the
        // server calls.
        postInfo.setVorgId(String.valueOf(WeiboEnvironment.getRangeEnd()));
        mibloginfoDao.insertMicroblog(postInfo);
    }

    /**
     * 将地址数据结构转转化为API所需的字符数据
     * @param postInfo 发布微博的相关数据
     * @param location GeoInfo数据结构
     */
    public void fillGeoInfo(MicroblogPublishInfo postInfo, GeoInfo location)
    {
        // Does nothing if either argument is null. The address JSON holds only non-empty fields,
        // so "address" "1 Main St" with an empty title gives {"address":"1 Main St"}, and with
        // both empty the address is "{}".
        if (postInfo == null || location == null) {
            return;
        }
        postInfo.setLatitude(String.valueOf(location.latitude));
        postInfo.setLongtitude(String.valueOf(location.longitude));
        postInfo.setCity(location.cityCode);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(location.address)) {
                jsonObject.put("address", location.address);
            }
            if (!TextUtils.isEmpty(location.title)) {
                jsonObject.put("addname", location.title);
            }
            postInfo.setAdderss(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 将地址数据结构转转化为API所需的字符数据
     * @param postInfo 发布转发的相关数据
     * @param location GeoInfo数据结构
     */
    public void fillGeoInfo(MicroblogRepostInfo postInfo, GeoInfo location)
    {
        // Same conversion as the publish overload but for repost data; the two must stay in step
        // so a publish and a repost send location in the same shape.
        if (postInfo == null || location == null) {
            return;
        }
        postInfo.setLatitude(String.valueOf(location.latitude));
        postInfo.setLongtitude(String.valueOf(location.longitude));
        postInfo.setCity(location.cityCode);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(location.address)) {
                jsonObject.put("address", location.address);
            }
            if (!TextUtils.isEmpty(location.title)) {
                jsonObject.put("addname", location.title);
            }
            postInfo.setAdderss(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Runs on the service's worker thread and only dispatches; the network and cache work
        // happens inside the started task.
        if (intent == null)
        {
            return;
        }

        // The request, scope list and topic item arrive as Serializable extras under these keys;
        // the scope list and topic item may be absent, and the comment task does not read them.
        PostParam postParam = (PostParam) intent.getSerializableExtra("postParam");
        @SuppressWarnings("unchecked")
        List<MicroblogScope> scopeList = (List<MicroblogScope>) intent
                .getSerializableExtra("scopeList");
        MicroblogInfoExt topicinfo = (MicroblogInfoExt) intent
                .getSerializableExtra("topicinfo");
        if (postParam == null)
        {
            WeiboLog.error("PostTweetService", "PostParam is null");
            return;
        }
        // Post types other than 0, 1 and 2 are ignored without a log entry.
        switch (postParam.getPostType())
        {
            // 发布
            case 0:
                ProgressAsyncTask.executeTask(new PublishTask(postParam, scopeList, topicinfo), new Void[0]);
                break;
            // 转发
            case 1:
                ProgressAsyncTask.executeTask(new RepostTask(postParam, scopeList, topicinfo), new Void[0]);
                break;
            // 评论
            case 2:
                ProgressAsyncTask.executeTask(new CommentPublishTask(postParam), new Void[0]);
                break;
            default:
                break;
        }
    }


    /**
     * 单个范围的发送结果
     */
    private static class ScopeResult
    {
        /**
         * Result of sending to one scope, handed to the progress callback; a null info means that
         * scope failed.
         */
        public MicroblogScope scope;
        public MicroblogInfoExt info;

        private ScopeResult()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 发表微博的Task
     */
    private class PublishTask extends ProgressAsyncTask
    {
        /**
         * Request, scope list and optional topic item, read by both the background method and the
         * callbacks.
         */
        private PostParam postParam;
        private List<MicroblogScope> scopes;
        private MicroblogInfoExt topicInfo;
        public PublishTask(final PostParam param, final List<MicroblogScope> scopes, final MicroblogInfoExt topicInfo)
        {
            super(PostTweetService.this);
            this.postParam = param;
            this.scopes = scopes;
            this.topicInfo = topicInfo;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns false only when a step before the scope loop fails: an upload or the vote
         * returns an empty id, the scope list is empty, the hidden span is lost after filtering,
         * or a DaoException or JSONException is thrown there. Once the loop runs it returns true
         * even if some scopes failed; those failures reach the user only through the progress
         * callback.
         */
        protected Boolean publishMicroblog(Void... params)
        {
            // The draft is cached before any network call, so an early abort still leaves a
            // retryable failed record.
            saveFailedPosts(topicInfo, postParam, scopes);

            try {

                long orgId = resolveOrgId(topicInfo);
                long uid = WeiboEnvironment.getRangeEnd();
                MicroblogPublishInfo publishInfo = new MicroblogPublishInfo();

                // Keeps the unfiltered text so visibility offsets measured on it can be mapped
                // onto the filtered text later; a null content makes this line throw.
                String copyContent = new String(postParam.getContent());
                // A DaoException from the filter is caught below and aborts the whole publish with
                // false.
                String filteredContent = PrivacyManager.filterMicroblogATContent(postParam);
                publishInfo.setContent(filteredContent);
                publishInfo.setSource(getDeviceName());
                /** 填充位置信息 */
                fillGeoInfo(publishInfo, postParam.getGeoInfo());
                publishInfo.setPublishType(postParam.getPublishType());

                publishInfo.setForbidtUids(postParam.getForbidtUids());
                publishInfo.setPermitUids(postParam.getPermitUids());

                String imageIds = null;
                String audioId = null;
                String videoId = null;
                String defaultPicId = null;
                String videoLocalUri = null;

                JSONObject additionJson;
                // One JSON object is passed to every upload call and gets layout_id here; its
                // final text becomes the post's addition and the cipher's addition.
                if (!TextUtils.isEmpty(postParam.getAdditionJson()))
                {
                    additionJson = new JSONObject(postParam.getAdditionJson());
                } else
                {
                    additionJson = new JSONObject();
                }

                MicroblogOperationHelper mopInstance = MicroblogManager.INSTANCE.getMicroBlogService();
                /** 上传图片 */
                if (postParam.getLocalImgPathList() != null)
                {
                    // Only the URIs are uploaded. The cover step later pairs the i-th returned id
                    // with the i-th attachment, so this order must match the attachment list.
                    ArrayList<String> localImgPathList = new ArrayList<String>();
                    for (AttachInfo temp : postParam.getLocalImgPathList())
                    {
                        localImgPathList.add(temp.getUri());
                    }
                    if (topicInfo != null && topicInfo.getMicroBlogCipher() != null)
                    {
                        defaultPicId = mopInstance.uploadDefaultPic(orgId, uid);
                    }
                    imageIds = mopInstance.uploadImages(localImgPathList, additionJson, orgId, uid);
                    // An empty id aborts with false; media already uploaded and the cached failed
                    // record are left as they are.
                    if (TextUtils.isEmpty(imageIds))
                    {
                        return false;
                    }
                    publishInfo.setImageList(imageIds);
                }
                // The category grows with each attachment kind, e.g. audio plus a vote gives
                // "text,audio,vote". The cover step relies on the ",audio" and ",video"
                // substrings.
                StringBuffer sb = new StringBuffer("text");
                /** 上传音频 */
                if (postParam.getAudioInfo() != null)
                {

                    audioId = mopInstance.uploadAudio(postParam.getAudioInfo(), additionJson, orgId, uid);
                    if (TextUtils.isEmpty(audioId))
                    {
                        return false;
                    }
                    publishInfo.setAudioId(audioId);
                    sb.append(",").append("audio");
                }
                /** 上传视频 */
                if (postParam.getVideoInfo() != null)
                {
                    videoLocalUri = postParam.getVideoInfo().getUri();
                    videoId = mopInstance.uploadVideo(postParam.getVideoInfo(), additionJson, orgId, uid);
                    if (TextUtils.isEmpty(videoId))
                    {
                        return false;
                    }
                    publishInfo.setVideoId(videoId);
                    sb.append(",").append("video");
                }

                /** 创建投票 */
                if (postParam.getVoteInfo() != null)
                {
                    String voteId = VoteManager.getInstance().createVote(postParam.getVoteInfo());
                    if (TextUtils.isEmpty(voteId))
                    {
                        return false;
                    }
                    publishInfo.setVoteId(voteId);
                    sb.append(",").append("vote");
                }

                if (!TextUtils.isEmpty(postParam.getLayoutId()))
                {
                    additionJson.put("layout_id", postParam.getLayoutId());
                }

                publishInfo.setCategory(sb.toString());
                publishInfo.setAddition(additionJson.toString());

                // Checked only after uploads and vote creation, so those calls still run for an
                // empty list.
                if (scopes.isEmpty())
                {
                    WeiboLog.error("PostTweetService", "不能不指定范围"); //$NON-NLS-1$
                    return false;
                }
                // Topic with cipher data: the full text and real media go into the cipher, while
                // the public fields may be trimmed or given placeholders.
                if (topicInfo != null && topicInfo.getMicroBlogCipher() != null)
                {
                    MicroBlogCipher microBlogCipher = JsonUtils2.fromJson(topicInfo.getMicroBlogCipher(),
                            MicroBlogCipher.class);
                    if (microBlogCipher != null)
                    {

                        String text = publishInfo.getContent();
                        MicroblogVisibility microblogVisibility = JsonUtils2.fromJson(
                                topicInfo.getVisibility(), MicroblogVisibility.class);
                        // The span at location and length is removed from the public text. For
                        // example, "hi secret bye" with location 3 and length 6 becomes "hi  bye",
                        // while the cipher holds the whole filtered text.
                        if (microblogVisibility != null && microblogVisibility.getLength() != 0)
                        {
                            /** 检查是否对外开放的文字进行过滤 */

                            if (copyContent.length() > filteredContent.length())
                            {
                                String filteContent = copyContent.substring(microblogVisibility.getLocation(),
                                        microblogVisibility.getLocation() + microblogVisibility.getLength());
                                int location = filteredContent.indexOf(filteContent);
                                if (location < 0)
                                {
                                    return false;
                                }
                                microblogVisibility.setLocation(location);
                            }

                            // Only the location may have moved; the length stays as given.
                            text = text.substring(0, microblogVisibility.getLocation()) + text
                                    .substring(microblogVisibility.getLocation()
                                            + microblogVisibility.getLength(), text.length());

                            publishInfo.setContent(text);
                            microBlogCipher.setContent(filteredContent);
                            microBlogCipher.setArticle(filteredContent);
                        }

                            // The cipher always gets the real media ids and category, even when
                            // covered media is stripped from the public fields below.
                            microBlogCipher.setImageList(imageIds);
                        microBlogCipher.setAddition(additionJson.toString());

                        microBlogCipher.setAudioId(audioId);
                        microBlogCipher.setVcrId(videoId);
                        microBlogCipher.setCategory(sb.toString());
                        publishInfo.setCipher(JsonUtils2.toJson(microBlogCipher));
                        publishInfo.setVisibility(JsonUtils2.toJson(microblogVisibility));


                        // 去除音频数据信息
                        if (audioId != null && postParam.getAudioInfo().isNeedSecretCover())
                        {
                            publishInfo.setAudioId(null);
                            publishInfo.setCategory(publishInfo.getCategory().replace(",audio", ""));

                        }
                        // 去除视频数据、缩略图信息
                        if (videoId != null && postParam.getVideoInfo().isNeedSecretCover())
                        {
                            publishInfo.setVideoId(null);
                            publishInfo.setCategory(publishInfo.getCategory().replace(",video", ""));
                            if (defaultPicId == null)
                            {
                                defaultPicId = mopInstance.uploadDefaultPic(orgId, uid);
                            }
                            JSONObject o1 = new JSONObject(publishInfo.getAddition());
                            o1.getJSONObject("video").getJSONObject("image").put("imageid", defaultPicId);
                            publishInfo.setAddition(o1.toString());
                        }
                        // 去除图片数据信息
                        if (imageIds != null && imageIds.length() > 0)
                        {

                            List<AttachInfo> filepathlist = postParam.getLocalImgPathList();
                            String[] ids = imageIds.split(",");

                            for (int i = 0; i < filepathlist.size(); i++)
                            {
                                if (i < ids.length
                                        && filepathlist.get(i).isNeedSecretCover())
                                {
                                    publishInfo.setAddition(publishInfo.getAddition().replace(ids[i], defaultPicId));
                                    ids[i] = defaultPicId;
                                }
                            }
                            publishInfo.setImageList(StringUtils2.joinWithComma(ids));

                        }
                        // If removing the span leaves blank public text, a default text is shown
                        // publicly. The cipher text becomes that default plus the hidden span, and
                        // the location moves to the default's length, so for a 4-character default
                        // and span "secret" the span starts at 4.
                        if (StringUtils.isBlank(publishInfo.getContent()))
                        {
                            String cipherString = publishInfo.getContent();
                            String defaultCipherContent = getResources().getString(
                                    R.string.weibo_share_not_input);
                            publishInfo.setContent(defaultCipherContent);
                            cipherString = defaultCipherContent;
                            if (microblogVisibility != null && microBlogCipher.getContent() != null)
                            {
                                cipherString = defaultCipherContent
                                            + microBlogCipher.getContent().substring(
                                                    microblogVisibility.getLocation(),
                                                    microblogVisibility.getLocation()
                                                            + microblogVisibility.getLength());
                            }
                            microBlogCipher.setContent(cipherString);
                            microBlogCipher.setArticle(cipherString);
                            publishInfo.setCipher(JsonUtils2.toJson(microBlogCipher));
                            if (microblogVisibility != null)
                            {
                                microblogVisibility.setLocation(defaultCipherContent.length());
                            }
                            publishInfo.setVisibility(JsonUtils2.toJson(microblogVisibility));
                        }

                    }
                }

                MicroblogInfoExt bakInfo = null;
                boolean success = true;
                // publishInfo is reused for every scope; only its scope id and type are
                // overwritten on each pass.
                for (MicroblogScope scope : scopes)
                {
                    ScopeResult scopeResult = new ScopeResult();
                    scopeResult.scope = scope;

                    MicroblogInfoExt info = null;
                    try {
                        publishInfo.setScopeId(scope.scopeId);
                        publishInfo.setScopeType(scope.scopeType);
                        if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null
                                && "0".equals(scope.scopeId) && "0".equals(scope.scopeType))
                        {
                            // 不重复提交，沿用 branch 为 17 的范围的结果
                            info = bakInfo;
                        }
                        else
                        {
                            info = mopInstance.publishMicroblog(publishInfo, orgId, uid);
                        }
                        // The branch-17 result, even a null one, is kept for a later "0"/"0" scope
                        // to reuse.
                        if (scope.branch == 17)
                        {
                            bakInfo = info;
                        }

                        // On success the cached failed record for this scope and timestamp is
                        // removed, and the server copy, tagged with the current user, is inserted
                        // in its place.
                        if (info != null)
                        {
                            // 更新数据
                            new MicroblogInfoDao().deleteScopeTimestamp(postParam.getLocalCreateAt(), scope);
                            info.setUser(UserLookup.buildCurrentUser());
                            new MicroblogInfoDao().insertNewMicroblog(info, scope);
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        exception = e;
                    }
                    scopeResult.info = info;
                    if (info == null)
                    {
                        success = false;
                    }
                    // One progress callback per scope, in list order, so the UI updates each scope
                    // as soon as it is done.
                    publishProgress(new ScopeResult[]{scopeResult});
                }

                // 删除视频缩略图文件
                if (success && videoLocalUri != null) {
                    try
                    {
                        new File(postParam.getVideoInfo().videoThumbUri).delete();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return true;
            } catch (DaoException e) {
                e.printStackTrace();
                exception = e;
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Reached with false only for an early abort. It toasts the stored error and broadcasts a
         * refresh with null info for every scope so the pending local item is marked as failed.
         */
        protected void handlePublishResult(Boolean result)
        {
            super.onPostExecute(result);
            if (!result) {
                long ltimestamp = postParam.getLocalCreateAt();
                String msg = DaoErrorMessages.getDaoErrorMessage(context, exception);
                ToastUtils3.showToast(context, msg);
                for (MicroblogScope scope : scopes) {
                    MicroblogRefreshBroadcasts.sendLocalMicroblogRefresh(context, null, ltimestamp, scope);
                    // 记录操作事件
                    OperationTimeLogger.logSlowOperation("发布微博", startTime);
                }
            }
        }

        /**
         * Called once per scope. Success and failure both broadcast a local refresh carrying this
         * scope's result, but branch-17 scopes show no toast. On failure the message comes from
         * the last stored exception, which may belong to an earlier scope.
         */
        protected void handlePublishProgress(ScopeResult... values)
        {

            super.onProgressUpdate(values);
            ScopeResult progress = values[0];
            MicroblogInfoExt info = progress.info;
            long ltimestamp = postParam.getLocalCreateAt();

            String msg;
            if (info != null) {
                msg = getString(R.string.weibo_send_weibo_success);
            } else {
                msg = DaoErrorMessages.getDaoErrorMessage(context, exception);
            }
            if (progress.scope.branch != 17)
            {
                ToastUtils3.showToast(context, msg);
            }

            MicroblogRefreshBroadcasts.sendLocalMicroblogRefresh(context, info, ltimestamp, progress.scope);
            // 记录操作事件
            OperationTimeLogger.logSlowOperation("发布微博", startTime);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // These adapters cast the untyped parameters and results of ProgressAsyncTask to the
            // typed handlers above.
            return publishMicroblog((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            handlePublishResult((Boolean) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values)
        {
            handlePublishProgress((ScopeResult[]) values);
        }
    }

    /**
     * 转发微博的Task
     */
    private class RepostTask extends ProgressAsyncTask
    {

        /**
         * microblogId is read from the request when the task is built and is used for the repost
         * and for the count-change broadcasts.
         */
        private PostParam postParam;
        private String microblogId;
        private List<MicroblogScope> scopes;
        private MicroblogInfoExt topicInfo;
        public RepostTask(final PostParam param, final List<MicroblogScope> scopes, final MicroblogInfoExt topicInfo)
        {
            super(PostTweetService.this);
            this.postParam = param;
            microblogId = postParam.getMicroblogId();
            this.scopes = scopes;
            this.topicInfo = topicInfo;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A filter failure does not abort: the raw content is sent and the exception is kept for
         * messages. The method always returns null and overrides no onPostExecute, so results
         * reach the UI only through progress callbacks.
         */
        protected Void sendRepost(Void... params)
        {
            saveFailedPosts(topicInfo, postParam, scopes);
            MicroblogOperationHelper mopInstance = MicroblogManager.INSTANCE.getMicroBlogService();
            MicroblogRepostInfo info = new MicroblogRepostInfo();
            info.setId(microblogId);
            String contentCompatibleWithPrivacyXStr = postParam.getContent();
            try {
            contentCompatibleWithPrivacyXStr = PrivacyManager.filterMicroblogATContent(postParam);
            } catch (DaoException e) {
                e.printStackTrace();
                exception = e;
            }
            info.setContent(contentCompatibleWithPrivacyXStr);
            info.setSource(getDeviceName());
            info.setPublishType(postParam.getPublishType());
            info.setForbidtUids(postParam.getForbidtUids());
            info.setPermitUids(postParam.getPermitUids());
            info.setmAddition(postParam.getAdditionJson());
            fillGeoInfo(info, postParam.getGeoInfo());
            long microblogUserId = postParam.getMicroblogUserId();
            boolean composeMore = postParam.isComposeMore();
            MicroblogInfoExt bakInfo = null;
            for (MicroblogScope scope : scopes)
            {
                ScopeResult scopeResult = new ScopeResult();
                scopeResult.scope = scope;

                MicroblogInfoExt repostedInfo = null;
                try {
                    info.setScopeId(scope.scopeId);
                    info.setScopeType(scope.scopeType);
                    // Org id and uid are resolved on each pass, though neither depends on the
                    // scope.
                    long orgId = resolveOrgId(topicInfo);
                    long uid = WeiboEnvironment.getRangeEnd();

                    if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null
                            && "0".equals(scope.scopeId) && "0".equals(scope.scopeType))
                    {
                        // 不重复提交，沿用 branch 为 17 的范围的结果
                        repostedInfo = bakInfo;
                    } else
                    {
                        // composeMore asks the server to also post the text as a comment, which is
                        // why success then broadcasts a combined comment-and-forward change.
                        repostedInfo = mopInstance.repostMicroblog2(microblogUserId, info, composeMore, orgId, uid);
                    }

                    // The same reuse rule as in publishing: the branch-17 result serves a later
                    // "0"/"0" scope when a school scope exists.
                    if (scope.branch == 17)
                    {
                        bakInfo = repostedInfo;
                    }
                    if (repostedInfo != null)
                    {
                        // 更新数据
                        new MicroblogInfoDao().deleteScopeTimestamp(postParam.getLocalCreateAt(), scope);
                        repostedInfo.setUser(UserLookup.buildCurrentUser());
                        new MicroblogInfoDao().insertNewMicroblog(repostedInfo, scope);
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    exception = e;
                }
                scopeResult.info = repostedInfo;
                publishProgress(new ScopeResult[]{scopeResult});
            }

            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Called per scope. Success broadcasts the new forward, plus either a combined change or a
         * forward-count change for the source microblog. Branch-17 scopes show no success toast,
         * while a failure always shows the stored error. A local refresh is sent only when the
         * request asks for it.
         */
        protected void handleRepostProgress(ScopeResult... values)
        {

            super.onProgressUpdate(values);
            ScopeResult progress = values[0];
            MicroblogInfoExt info = progress.info;

            if (info != null) {
                if (progress.scope.branch != 17)
                {
                    ToastUtils3.showToastRes(context, R.string.weibo_transpond_weibo_success);
                }
                MicroblogRefreshBroadcasts.sendForwardTweetRefresh(context, info);

                if (postParam.isComposeMore()) {
                    MicroblogRefreshBroadcasts.sendCommentAndForwardChanged(context, microblogId);
                } else {
                    MicroblogRefreshBroadcasts.sendForwardCountChanged(context, microblogId, -1);
                }
            } else {
                ToastUtils3.showToast(context, DaoErrorMessages.getDaoErrorMessage(context, exception));
            }

            if (postParam.isNeedForwardBroadcast())
            {
                MicroblogRefreshBroadcasts.sendLocalMicroblogRefresh(context, info, postParam.getLocalCreateAt(),
                        progress.scope);
            }
            // 记录操作事件
            OperationTimeLogger.logSlowOperation(postParam.isComposeMore() ? "转发并评论微博" : "转发微博", startTime);

        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return sendRepost((Void[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values)
        {
            handleRepostProgress((ScopeResult[]) values);
        }
    }


    /**
     * 评论微博的Task
     */
    private class CommentPublishTask extends ProgressAsyncTask
    {
        /**
         * Posts one comment to the scope stored in the request; there is no per-scope loop and no
         * cached failed record.
         */
        private PostParam postParam;
        private String microblogId;

        /**
         * Instantiates a new send comment task.
         * @param param 发布微博的相关数据
         */
        public CommentPublishTask(final PostParam param)
        {
            super(PostTweetService.this);
            this.postParam = param;
            microblogId = postParam.getMicroblogId();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns null when the service or the filter throws DaoException, keeping the exception
         * for the error toast; on success the result is tagged with the current user.
         */
        protected MicroblogCommentExt sendComment(Void... params)
        {
            MicroblogCommentExt commentResult = null;
            try {
                MicroblogCommentService mSvc = MicroblogManager.INSTANCE.getMicroblogCommentService();
                commentResult = mSvc.postComment(postParam.getScope(), postParam.getMicroblogUserId(), microblogId,
                    PrivacyManager.filterCommentATContent(postParam), postParam.isComposeMore());
                if (commentResult != null)
                {
                    // 设置当前用户
                    commentResult.setUser(UserLookup.buildCurrentUser());
                }
            } catch (DaoException e) {
                e.printStackTrace();
                exception = e;
            }

            return commentResult;
        }

        /**
         * When the request asks for it, the local comment refresh is broadcast even for a null
         * result, so the pending item can be resolved either way. Count broadcasts go out only on
         * success; a failure shows a toast instead.
         */
        protected void handleCommentResult(MicroblogCommentExt result)
        {
            super.onPostExecute(result);

            if (postParam.isNeedCommentBroadcast())
            {
                MicroblogRefreshBroadcasts.sendLocalCommentRefresh(PostTweetService.this, result,
                        postParam.getLocalCreateAt());
            }
            // 代表评论成功，要同步微博的评论数
            if (result != null)
            {
                if (postParam.isComposeMore()) {
                    MicroblogRefreshBroadcasts.sendCommentAndForwardChanged(PostTweetService.this, microblogId);
                } else
                {
                    MicroblogRefreshBroadcasts.sendCommentCountChanged(PostTweetService.this, microblogId, -1);
                }
            } else
            {
                String msg = DaoErrorMessages.getDaoErrorMessage(context, exception);
                ToastUtils3.showToast(context, msg);
            }
            // 记录操作事件
            OperationTimeLogger.logSlowOperation(postParam.isComposeMore() ? "评论并转发微博" : "评论微博", startTime);

        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return sendComment((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            handleCommentResult((MicroblogCommentExt) result);
        }

    }

}
