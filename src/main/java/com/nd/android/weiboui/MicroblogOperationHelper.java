/*
 * Wraps the microblog and comment services for sharing, reposting, publishing, reading, deleting,
 * search and topics, and uploads images, audio and video. Most calls go straight to the service,
 * and those that return posts pass them through ObjectExtProxy to get extended objects. The upload
 * methods upload the files, build a JSON object of metadata and write it into the caller's
 * mediaJson, which works as an out-parameter. When mediaJson is null a local object is made, so
 * that metadata never reaches the caller.
 */
package com.nd.android.weiboui;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.Bitmap2File;
import com.nd.android.weiboui.utils.common.Md5Utils;
import com.nd.android.weiboui.utils.common.MediaFileUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于对微博对象的“分享”、“查询微博”、“@我的”、“热门话题”已经围绕底部操作按钮的业务
 */
public class MicroblogOperationHelper {

    /**
     * Tag used for the upload error logs.
     */
    public static final String TAG = MicroblogOperationHelper.class.getName();

    public MicroblogOperationHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * After a repost, adds a comment with the same content on the post that was reposted
     * (repostId), but only when the repost returned a post and isComment is set. The comment
     * service's result is not used. Whatever the repost returned is converted with post options.
     */
    private MicroblogInfoExt attachComment(MicroblogInfo microblogInfo, long commentObjectUid, String repostId, String content, boolean isComment) throws DaoException {
        if (microblogInfo != null && isComment) {
            CmtIrtPostComment comment = new CmtIrtPostComment();
            comment.setContent(content);
            comment.setObjectUid(commentObjectUid);
            comment.setObjectId(repostId);
            comment.setBizType("MICROBLOG");
            comment.setObjectType("OBJECT");

            long rangeStart = WeiboEnvironment.getRangeStart();
            long rangeEnd = WeiboEnvironment.getRangeEnd();
            CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, rangeStart, rangeEnd);
        }
        return ObjectExtProxy.convertToExt(microblogInfo, MicroblogExtOption.createForPost());
    }

    /**
     * Passes the search through to the search service unchanged; count and offset page the
     * results.
     */
    public MicroblogSearchList searchMicroblogs(String keyWord, boolean bIncludeAvatar,  int count, int offset, boolean bGlanceInfo) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogSearchService().getSearchMicroblogList(keyWord,
                bIncludeAvatar, count, offset, bGlanceInfo);
    }


    public MicroblogTopicList getHotTopics(int count, int laststamp, boolean bUp, long start, long end) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(count, laststamp,bUp,start,end);
    }

    /**
     * The square topic query takes its range bounds as strings, unlike the hot topic queries.
     */
    public MicroblogTopicList getSquareTopics(int count, int laststamp, boolean bUp, String start, String end) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getSquareTopicList(count, laststamp, bUp, start, end);
    }

    /**
     * Same as getHotTopics but limited to the given scope.
     */
    public MicroblogTopicList getScopedHotTopics(MicroblogScope scope, int count, int laststamp, boolean bUp, long start, long end) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(scope, count, laststamp, bUp, start, end);
    }

    public MicroblogTopicList markTopicRead(String topicId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().markTopicTopMircroblagRead(topicId);
    }

    /**
     * The comment goes on repostInfo's id with repostInfo's content, the same text as the repost.
     */
    public MicroblogInfoExt repostMicroblog2(long commentObjectUid, MicroblogRepostInfo repostInfo, boolean isComment,long rangeStart,long rangeEnd) throws DaoException {
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(repostInfo,rangeStart,rangeEnd);
        return attachComment(microblogInfo, commentObjectUid, repostInfo.getId(), repostInfo.getContent(), isComment);
    }

    public MicroblogInfoExt repostMicroblogByContent(long object_uid, String id, String content, MicroblogScope scope,boolean isComment,
                                                     long rangeStart, long rangeEnd) throws DaoException {
        // Posts the repost with this device's name as its source.
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(id,content, PostTweetService.getDeviceName(), scope,rangeStart,rangeEnd);
        return attachComment(microblogInfo, object_uid, id, content, isComment);
    }

    /**
     * Creates the post and converts it with post options, so the caller gets the extended form
     * right away.
     */
    public MicroblogInfoExt publishMicroblog(MicroblogPublishInfo microblogPublishInfo,long rangeStart,long rangeEnd) throws DaoException {
        return ObjectExtProxy.convertToExt(MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(microblogPublishInfo,rangeStart,rangeEnd), MicroblogExtOption.createForPost());
    }

    /** Tells the service that the user has read the microblog. */
    public void markMicroblogRead(String microblogId, long rangeStart, long rangeEnd) throws DaoException {
        // The glance result is dropped; addMicroblogGlance2 makes the same call and returns it.
        MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(microblogId, rangeStart, rangeEnd);
    }

    public MicroblogInfoExt deleteMicroblog2(String microblogId,long rangeStart,long rangeEnd) throws DaoException {
        MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(microblogId,rangeStart,rangeEnd);
        // On success an empty MicroblogInfoExt is returned just so the result is not null; a
        // failed delete throws DaoException instead.
        return new MicroblogInfoExt();
    }

    /**
     * The caller's filter decides how the detail is extended.
     */
    public MicroblogInfoExt getMicroblogDetail2(String microblogId, TimeLineFilter option,long rangeStart,long rangeEnd) throws DaoException {
        MicroblogInfo microblogInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(microblogId,rangeStart,rangeEnd);
        return ObjectExtProxy.convertToExt(microblogInfo,option);
    }

    public MicroblogInfoExtList getAtMeList(long lTimeStamp, int count, MicroblogExtOption option) throws DaoException {

        List<String> types = new ArrayList<String>();
        types.add("OBJECT");

        long rangeStart = WeiboEnvironment.getRangeStart();
        long rangeEnd = WeiboEnvironment.getRangeEnd();

        // Asks for @-mentions of posts only and lets ObjectExtProxy turn the interaction list into
        // posts with the caller's option.
        return ObjectExtProxy.loadInterActionExts(CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", types, lTimeStamp, count, false, rangeStart, rangeEnd), option);
    }

    public MicroblogInfoExtList getRepostList(String rootMicroblogId, long lTimeStamp, int count,long rangeStart,long rangeEnd) throws DaoException {
        // Reposts of the root post, paged by timestamp, extended with default options.
        return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogRepostList(rootMicroblogId, lTimeStamp,count, true,rangeStart,rangeEnd),MicroblogExtOption.createDefault());
    }

    public MicroblogInfoExtList getMicroblogDetails(List<String> microblogIds,TimeLineFilter option, long rangeStart,long rangeEnd) throws DaoException {

        // Fetches the posts by id in one call and extends them with the caller's filter.
        return ObjectExtProxy.convertDetailList(MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetailList(microblogIds,rangeStart,rangeEnd),option);
    }

    /**
     * 上传视频
     * @param videoInfo 视频数据
     * @param mediaJson 参数Json
     * @param rangeStart 头
     * @param rangeEnd 尾
     * @return String 返回 resource_path
     * @throws DaoException
     */
    public String uploadVideo(AttachInfo videoInfo, JSONObject mediaJson, long rangeStart, long rangeEnd) throws DaoException{
        // The result is "" when videoInfo is null or the video upload returns nothing, null when
        // the thumbnail upload fails, and the server path otherwise.
        String resultPath = "";
        if(videoInfo != null){

            if(mediaJson == null){
                mediaJson = new JSONObject();
            }

            JSONObject videoJson = new JSONObject();
            try {
                // Duration, size, MD5 and MIME type describe the video file itself; a JSON error
                // only leaves keys out.
                videoJson.put("duration", videoInfo.duration);
                videoJson.put("size", videoInfo.size);
                videoJson.put("md5", Md5Utils.getFileMd5ByPath(videoInfo.getUri()));
                videoJson.put("mime",MediaFileUtils.getMimeType(videoInfo.getUri()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String videoImageResult = null;
            String videoThumbnailPath = videoInfo.videoThumbUri;

            // The thumbnail is uploaded first, because its file id must be in the video's
            // metadata. Index 0 of the result is the file id, and indexes 1 and 2 are width and
            // height.
            String[] videoImageInfo = new MicroblogImageUploader().uploadPicture(videoThumbnailPath,rangeStart,rangeEnd);
            if(videoImageInfo == null){
                WeiboLog.error(TAG, "createMicroblog uploadImage result is null");
                return videoImageResult;
            }

            String fileId = videoImageInfo[0];
            if(!TextUtils.isEmpty(fileId)){
                JSONObject videoImageJson = new JSONObject();
                try {
                    videoImageJson.put("imageid", fileId);

                    // Width, height and the thumbnail's MD5 are added only when both sizes came
                    // back; otherwise "image" holds only the id.
                    if(videoImageInfo[1] != null && videoImageInfo[2] != null){
                        videoImageJson.put("width", Integer.valueOf(videoImageInfo[1]));
                        videoImageJson.put("height", Integer.valueOf(videoImageInfo[2]));
                        videoImageJson.put("md5", Md5Utils.getFileMd5ByPath(videoThumbnailPath));
                    }
                    videoJson.put("image", videoImageJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The video goes up with its metadata as JSON, so the thumbnail reference goes
                // with it.
                resultPath = new MicroblogImageUploader().uploadFile(videoInfo.getUri(), videoJson,rangeStart,rangeEnd,false);
                if (TextUtils.isEmpty(resultPath)) {
                    resultPath = "";
                    WeiboLog.error(TAG, "createMicroblog uploadVideo result is null");
                }else {
                    // Records which local file the returned server path came from.
                    WeiboUtils.saveVideoLocalPath(resultPath,videoInfo.getUri());
                    try {
                        // mediaJson gets the "video" entry only after a good upload, so a caller
                        // that sees "" finds no video metadata.
                        mediaJson.put("video", videoJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else
            {
                WeiboLog.error(TAG, "createMicroblog fileId is empty,path:"+videoThumbnailPath);
                videoImageResult = null;
                return videoImageResult;
            }
        }
        return resultPath;
    }

    public String uploadDefaultPic(long rangeStart, long rangeEnd){
        // The bundled default picture is saved to a file so it can be uploaded like a user image.
        String imagePath = Bitmap2File.saveBitmap(((BitmapDrawable) AppFactory.instance().getApplicationContext().getResources().getDrawable(R.drawable.jurisdictionl_weibo_pic_default)).getBitmap());
        ArrayList<String> list = new ArrayList<String>();
        list.add(imagePath);
        String path = null;
        try {
            // A null mediaJson is passed, so only the picture ids are kept.
            path = uploadImages(list, null,rangeStart,rangeEnd);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        // Null when the upload throws or fails, otherwise the uploaded picture's id.
        return path;
    }

    /**
     * Works like uploadVideo but has no thumbnail step. The result is "" for a null info or an
     * empty upload result, and the server path otherwise.
     */
    public String uploadAudio(AttachInfo audioInfo, JSONObject mediaJson, long rangeStart, long rangeEnd) throws DaoException{
        String resultPath = "";
        if(audioInfo != null){

            if(mediaJson == null){
                mediaJson = new JSONObject();
            }

            MicroblogImageUploader uploader = new MicroblogImageUploader();

            JSONObject audioJson = new JSONObject();
            try {
                audioJson.put("duration", audioInfo.duration);
                audioJson.put("md5", Md5Utils.getFileMd5ByPath(audioInfo.getUri()));
                audioJson.put("mime",MediaFileUtils.getMimeType(audioInfo.getUri()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            resultPath = uploader.uploadFile(audioInfo.getUri(), audioJson,rangeStart,rangeEnd,false);
            if (TextUtils.isEmpty(resultPath)) {
                resultPath = "";
                WeiboLog.error(TAG, "createMicroblog uploadAudio result is null");
            }else {
                // The same local path record is used for audio as for video.
                WeiboUtils.saveVideoLocalPath(resultPath,audioInfo.getUri());
                try {
                    mediaJson.put("audio", audioJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultPath;
    }


    /**
     * Uploads each path in order and returns the file ids joined by commas, for example "x,y,z"
     * for three images. The result is "" for a null or empty list and null as soon as any one
     * upload returns null or an empty id. Files before that one have already been uploaded.
     */
    public String uploadImages(ArrayList<String> images,JSONObject mediaJson, long rangeStart, long rangeEnd) throws DaoException {
        if(images != null && images.size() != 0){
            StringBuilder pictureIds = new StringBuilder();

            JSONObject imageSizeJson = new JSONObject();

            if(mediaJson == null){
                mediaJson = new JSONObject();
            }

            int size = 0;
            for(String filePath:images){

                //upload the files
                MicroblogImageUploader uploader = new MicroblogImageUploader();

                String[] imageInfo = uploader.uploadPicture(filePath,rangeStart,rangeEnd);
                if(imageInfo == null){
                    WeiboLog.error(TAG, "createMicroblog uploadImage result is null");
                    return null;
                }

                String fileId = imageInfo[0];
                if (!TextUtils.isEmpty(fileId)) {
                    // size counts the ids already appended, so a comma goes before every id but
                    // the first.
                    if ((size) > 0) {
                        pictureIds.append(",");
                    }
                    pictureIds.append(fileId);

                    try {
                        // Media info for each image is stored in mediaJson under its file id.
                        mediaJson.put(fileId,MediaFileUtils.getImageMediaInfo(filePath));
                        // Width, height and MD5 go into imageSize only for images whose upload
                        // reported both sizes.
                        if(imageInfo[1] != null && imageInfo[2] != null){
                            JSONObject jsonItem = new JSONObject();
                            jsonItem.put("width", Integer.valueOf(imageInfo[1]));
                            jsonItem.put("height", Integer.valueOf(imageInfo[2]));
                            jsonItem.put("md5", Md5Utils.getFileMd5ByPath(filePath));
                            imageSizeJson.put(fileId, jsonItem);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    size ++;
                }else
                {
                    WeiboLog.error(TAG, "createMicroblog fileId is empty,path:"+filePath);
                    return null;
                }
            }

            try {
                // imageSize is written once, after all images, and holds one entry per image that
                // reported its sizes.
                mediaJson.put("imageSize", imageSizeJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return pictureIds.toString();
        }

        return "";
    }

    public MicroblogGlanceInfo addMicroblogGlance2(String microblogId,long rangeStart, long rangeEnd) throws DaoException{
        // Records a view of the post and returns the service's glance info.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(microblogId,rangeStart,rangeEnd);
    }
}
