package com.nd.ele.collection.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.constant.TypeEnum;
import com.nd.ele.collection.data.AudioCollection;
import com.nd.ele.collection.data.FileCollection;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * collection组件的工具类
 */

public class EleCollectionUitl {

    public EleCollectionUitl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加音频类型收藏
     */
    public static ResultEntry addAudioCollection(Context context, AudioCollection collection) {
        // content_type is the key that tells the collection component which of the other keys
        // belong to this kind of item.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", collection.getTitle()); //收藏的标题
        mapScriptable.put("icon", collection.getIcon()); //收藏的Icon
        mapScriptable.put("source", collection.getSource()); //数据来源
        mapScriptable.put("source_id", collection.getSourceId()); //数据唯一标识,防重复
        mapScriptable.put("content_type", TypeEnum.AUDIO.getType());
        //按路径前缀区分 md5、本地路径和 dentryid
        String audioPath = collection.getAudioPath();
        if (!TextUtils.isEmpty(audioPath)) {
            if (audioPath.startsWith("md5://")) {
                mapScriptable.put("md5", audioPath.substring(6));
            } else if (audioPath.startsWith("file://")) {
                mapScriptable.put("local_path", audioPath.substring(7));
            } else if (audioPath.startsWith("dentryid://")) {
                mapScriptable.put("dentryid", audioPath.substring(11));
            }
        }
        mapScriptable.put("filename", collection.getFileName()); //文件名
        mapScriptable.put("mime", collection.getMime()); //文件类型
        mapScriptable.put("size", collection.getFileSize()); //文件大小
        mapScriptable.put("dura", collection.getDura()); //录音时长
        // Returns the converted reply of the synchronous save event, which carries the new fav_id
        // on success.
        return addCollectionWithEvent(context, mapScriptable);
    }

    /**
     * 添加文件类型收藏
     */
    public static ResultEntry addFileCollection(Context context, FileCollection collection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", collection.getTitle()); //收藏的标题
        mapScriptable.put("icon", collection.getIcon()); //收藏的Icon
        mapScriptable.put("source", collection.getSource()); //数据来源
        mapScriptable.put("source_id", collection.getSourceId()); //数据唯一标识,防重复
        mapScriptable.put("content_type", TypeEnum.FILE.getType());
        //按路径前缀区分 md5、本地路径和 dentryid
        String filePath = collection.getFilePath();
        // The file path follows the same prefix rules as the audio path, and an unrecognised
        // prefix leaves the location keys out.
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith("md5://")) {
                mapScriptable.put("md5", filePath.substring(6));
            } else if (filePath.startsWith("file://")) {
                mapScriptable.put("local_path", filePath.substring(7));
            } else if (filePath.startsWith("dentryid://")) {
                mapScriptable.put("dentryid", filePath.substring(11));
            }
        }
        mapScriptable.put("filename", collection.getFileName()); //文件名
        mapScriptable.put("mime", collection.getMime()); //文件类型
        mapScriptable.put("size", collection.getFileSize()); //文件大小
        return addCollectionWithEvent(context, mapScriptable);
    }

    /**
     * 添加图片类型收藏
     */
    public static ResultEntry addImageCollection(Context context, ImageCollection collection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", collection.getTitle()); //收藏的标题
        mapScriptable.put("icon", collection.getIcon()); //收藏的Icon
        mapScriptable.put("source", collection.getSource()); //数据来源
        mapScriptable.put("source_id", collection.getSourceId()); //数据唯一标识,防重复
        mapScriptable.put("content_type", TypeEnum.IMAGE.getType());
        // The image location is handed to TransferFilePathUtil instead of being parsed by prefix
        // here, unlike the audio, file and video paths.
        TransferFilePathUtil.handleImagePath(mapScriptable, collection.getImagePath());
        mapScriptable.put("filename", collection.getFileName()); //文件名
        mapScriptable.put("mime", collection.getMime()); //文件类型
        mapScriptable.put("size", collection.getFileSize()); //文件大小
        mapScriptable.put("width", collection.getWidth()); //图片宽度
        mapScriptable.put("height", collection.getHeight()); //图片高度
        return addCollectionWithEvent(context, mapScriptable);
    }

    /**
     * 添加超链接类型收藏
     */
    public static ResultEntry addLinkCollection(Context context, LinkCollection collection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", collection.getTitle()); //收藏的标题
        mapScriptable.put("icon", collection.getIcon()); //收藏的Icon
        mapScriptable.put("source", collection.getSource()); //数据来源
        mapScriptable.put("source_id", collection.getSourceId()); //数据唯一标识,防重复
        mapScriptable.put("text", collection.getText()); //收藏的文本内容
        mapScriptable.put("content_type", TypeEnum.LINK.getType());
        mapScriptable.put("link", collection.getLink());  //跳转的目标链接
        mapScriptable.put("link_web", collection.getLinkWeb());  //站内跳转的链接地址
        // The preview image of a link goes through the same image path handling as an image
        // collection.
        TransferFilePathUtil.handleImagePath(mapScriptable, collection.getImgUrl());  //分享链接的图
        //标签
        String[] tags = generalTags(collection.getTags());
        // generalTags returns null when there are no tags and no project id, and in that case the
        // tags key is left out instead of being sent as null.
        if (tags != null && tags.length > 0) {
            mapScriptable.put("tags", tags);
        }
        return addCollectionWithEvent(context, mapScriptable);
    }

    /**
     * 添加文本类型收藏
     */
    public static ResultEntry addTextCollection(Context context, TextCollection collection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", collection.getTitle()); //收藏的标题
        mapScriptable.put("icon", collection.getIcon()); //收藏的Icon
        mapScriptable.put("source", collection.getSource()); //数据来源
        mapScriptable.put("source_id", collection.getSourceId()); //数据唯一标识,防重复
        mapScriptable.put("text", collection.getText()); //收藏的文本内容
        mapScriptable.put("content_type", TypeEnum.TEXT.getType());
        // A text collection carries only the common keys plus the text.
        return addCollectionWithEvent(context, mapScriptable);
    }

    /**
     * 添加视频类型收藏
     */
    public static ResultEntry addVideoCollection(Context context, VideoCollection collection) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("title", collection.getTitle()); //收藏的标题
        mapScriptable.put("icon", collection.getIcon()); //收藏的Icon
        mapScriptable.put("source", collection.getSource()); //数据来源
        mapScriptable.put("source_id", collection.getSourceId()); //数据唯一标识,防重复
        mapScriptable.put("content_type", TypeEnum.VIDEO.getType());
        //按路径前缀区分 md5、本地路径和 dentryid
        String videoPath = collection.getVideoPath();
        if (!TextUtils.isEmpty(videoPath)) {
            if (videoPath.startsWith("md5://")) {
                mapScriptable.put("md5", videoPath.substring(6));
            } else if (videoPath.startsWith("file://")) {
                mapScriptable.put("local_path", videoPath.substring(7));
            } else if (videoPath.startsWith("dentryid://")) {
                mapScriptable.put("dentryid", videoPath.substring(11));
            }
        }
        mapScriptable.put("filename", collection.getFileName()); //文件名
        mapScriptable.put("mime", collection.getMime()); //文件类型
        mapScriptable.put("size", collection.getFileSize()); //文件大小
        mapScriptable.put("dura", collection.getDura());  //视频时长
        mapScriptable.put("width", collection.getWidth()); //视频宽度
        mapScriptable.put("height", collection.getHeight()); //视频高度
        mapScriptable.put("capture", collection.getCapture());  //视频的封面
        return addCollectionWithEvent(context, mapScriptable);
    }

    /**
     * 通过事件方式删除收藏
     */
    public static ResultEntry deleteCollection(Context context, long collectionId) {
        // Deletion sends only the id, under the same fav_id key that a successful save returns.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("fav_id", collectionId);
        // Passing true stops the converter from reading fav_id out of the delete reply.
        return TransferResultEntryUtil.transferResultEntry(context,
                AppFactory.instance().triggerEventSync(context, "collection_delete_event", mapScriptable), true);
    }

    /**
     * 通过事件方式添加收藏
     */
    private static ResultEntry addCollectionWithEvent(Context context, MapScriptable collectionParam) {
        // The call blocks until the save event returns, and only the first reply map is used for
        // the result.
        return TransferResultEntryUtil.transferResultEntry(context,
                AppFactory.instance().triggerEventSync(context, "collection_save_event_sync", collectionParam));
    }

    /**
     * 生成你传递的Tags
     */
    private static String[] generalTags(String[] tags) {
        // Copies the given tags and adds the project id as one more tag. Tags {"a"} with an empty
        // project id give {"a"}. No tags with project id "p" give {"p"}. No tags and no project id
        // give null.
        String[] tagsResult = null;
        // Given tags and a project id, the result gets one extra slot at the end for the project id. For example,
        // {"a","b"} becomes {"a","b",projectId}.
        if (tags != null && tags.length > 0) {
            tagsResult = new String[tags.length + (TextUtils.isEmpty(ElearningConfigs.getProjectId()) ? 0 : 1)];
            for (int i = 0; i < tags.length; i++) {
                tagsResult[i] = tags[i];
            }
        }
        //添加projectId标识为标签
        String projectId = ElearningConfigs.getProjectId();
        if (!TextUtils.isEmpty(projectId)) {
            // With no incoming tags, a one-slot array is created so the project id becomes the
            // only tag. Otherwise it fills the last slot reserved above.
            if (tagsResult == null || tagsResult.length <= 0) {
                tagsResult = new String[1];
            }
            tagsResult[tagsResult.length - 1] = projectId;
        }

        return tagsResult;
    }

    /**
     * 跳转到收藏的界面
     */
    public static void goCollectionsActivity(Context context) {
        // An empty tag produces a URL ending in "tag=" with no value.
        goCollectionsActivity(context, "");
    }

    /**
     * 跳转到当前collection组件指定tag下的收藏界面
     */
    public static void goCollectionsActivity(Context context, String tag) {
        String url = String.format("cmp://com.nd.social.collection/collection_main_page?tag=%s",
                TextUtils.isEmpty(tag) ? "" : tag);
        AppFactory.instance().goPage(context, url);
    }

    /***
     * 判断当前机器是否存在收藏组件
     */
    public static boolean hasCollectionComponent() {
        // True only when AppFactory returns a component for the id com.nd.social.collection.
        return AppFactory.instance().getComponent("com.nd.social.collection") != null;
    }

}
