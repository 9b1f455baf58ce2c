/*
 * Converts course data models into the platform course models by building a fresh target object
 * per call and copying fields across. Extra course, video and document values are packed into the
 * target's ExtendData under string keys that other code reads back, such as user_regist_status,
 * which ExperienceUtil reads. Catalog mapping hands each node to ConvertPlatformUtil and then
 * retitles the top-level chapters with an index that depends on the locale. Video mapping joins
 * file entries to url entries by type and quality. When a two-screen document or an exercise is
 * linked, it fetches that data synchronously from the network before mapping it with the private
 * helpers.
 */
package com.nd.hy.android.course.utils;

import android.text.TextUtils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseDocTwoScreenStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoExerciseStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MapPlatformUtil {
    // 没有关联的双屏文档
    public static final String NO_TWO_SCREEN_LINK_DOCUMENT_ID = "00000000-0000-0000-0000-000000000000";
    // 没有关联的习题
    public static final String NO__LINK_WORLD_ID = "00000000-0000-0000-0000-000000000000";

    public MapPlatformUtil() {
        // 仅引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * playFormat 转 文档类型
     *
     * @param playFormat
     * @return
     */
    private static int convertPlayFormat2DocumentType(String playFormat) {
        int result = 0;
        if (!TextUtils.isEmpty(playFormat)) {
            // Matching is case-sensitive: "threescreen" maps to 1 and "imagegroup" to 2, while
            // null, empty or any other format stays 0.
            if (playFormat.equals("threescreen")) {
                result = 1;
            } else if (playFormat.equals("imagegroup")) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * 返回目录标题
     *
     * @param catalogIndex
     * @param title
     * @return
     */
    private static String getCatalogTitle(int catalogIndex, String title) {
        // The course_catalog_title format string receives the index string as its first argument
        // and the original title as its second.
        String sTitle = AppContextUtil.getContext().getResources().getString(R.string.course_catalog_title);
        String titleIndex = getIndexString(catalogIndex);
        return String.format(sTitle, titleIndex, title);
    }

    /**
     * 获取序号
     *
     * @param index
     * @return
     */
    private static String getIndexString(int index) {
        // In a Chinese locale the index goes through NumUtil.ToCH; otherwise it is printed as
        // digits, so 3 becomes "3".
        return isZh() ? NumUtil.ToCH(index) : String.valueOf(index);
    }

    /**
     * 是否是中文环境
     *
     * @return
     */
    private static boolean isZh() {
        // Only the language of the configuration locale is checked, so "zh" gives true and "en"
        // gives false.
        return AppContextUtil.getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    /**
     * showType 转 界面显示类型
     *
     * @param showType
     * @return
     */
    private static int getShowType(String showType) {
        int result = 0;
        // Only "horizontal" yields 1; "vertical" and every other value leave 0.
        if (!showType.equals("vertical"))
            if (showType.equals("horizontal"))
                result = 1;

        return result;
    }

    /**
     * 获取第一个未通过的前置课程的名字
     *
     * @param priorCourses
     * @return
     */
    private static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        // Walks the list in order and returns the first title whose pass status is false; a null
        // list or one where every course passed gives "".
        if (priorCourses != null) {
            for (CourseInfo.PriorCourse priorCourse : priorCourses) {
                if (!priorCourse.getPassStatus()) {
                    return priorCourse.getTitle();
                }
            }
        }
        return "";
    }

    /**
     * 模块设置是否开启
     *
     * @param modulSettings
     * @param type
     * @return
     */
    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> modulSettings, String type) {
        if (modulSettings != null) {
            for (CourseInfo.ModulSetting modulSetting : modulSettings) {
                // Only the first setting whose type matches is consulted, so later duplicates are
                // ignored. Status 1 means enabled and any other status disabled; a missing type or
                // a null list also yields false.
                if (modulSetting.getType().equals(type)) {
                    if (modulSetting.getStatus() == 1) {
                        return true;
                    } else
                        return false;
                }
            }
        }

        return false;
    }

    /**
     * 映射文档资源
     *
     * @param courseDoc
     * @return
     */
    public static DocumentResource mapDocumentResource(CourseDoc courseDoc, String documentId) {
        // The id comes from the caller, not from courseDoc.
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(documentId);
        documentResource.setTitle(courseDoc.getTitle());
        documentResource.setPageCount(courseDoc.getPageCount());
        documentResource.setDocumentType(convertPlayFormat2DocumentType(courseDoc.getPlayFormat()));
        documentResource.setHosts(courseDoc.getHosts());

        documentResource.setSkippable(courseDoc.getSkippable());
        documentResource.setSkippablePost(courseDoc.getSkippablePos());
        documentResource.setPageRequireTime(courseDoc.getPageRequireTime());
        documentResource.setRealTime(courseDoc.getRealTime());

        List<DocumentFileItem> documentFileItems = new ArrayList<>();
        // getFiles() is iterated without a null check, so courseDoc must carry a file list, which
        // may be empty.
        for (CourseDoc.FilesEntity filesEntity : courseDoc.getFiles()) {
            DocumentFileItem documentFileItem = new DocumentFileItem(
                    filesEntity.getType(),
                    filesEntity.getPath(),
                    filesEntity.getFileNames(),
                    filesEntity.getFileSize()
            );

            documentFileItems.add(documentFileItem);
        }
        documentResource.setFileItems(documentFileItems);

        return documentResource;
    }

    /**
     * 映射课程操作规则信息;
     *
     * @param action
     * @return
     */
    public static PlatformActionRule mapPlatformActionRule(CourseActionRule action) {
        PlatformActionRule result = new PlatformActionRule();
        CourseActionRule.CourseAction courseAction = action.getAction();
        // Action code, message and params are copied only when present, but the result is copied
        // regardless, so a rule without an action maps to one with only its result set.
        if (courseAction != null) {
            PlatformActionRule.CourseAction platformCourseAction = new PlatformActionRule.CourseAction();
            platformCourseAction.setCode(courseAction.getCode());
            platformCourseAction.setMessage(courseAction.getMessage());
            result.setAction(platformCourseAction);

            CourseActionRule.CourseAction.Params params = courseAction.getParams();
            if (params != null) {
                PlatformActionRule.CourseAction.Params platformParams = new PlatformActionRule.CourseAction.Params();
                platformParams.setCmpLink(params.getCmpLink());
                platformParams.setWebLink(params.getWebLink());
                platformCourseAction.setParams(platformParams);
            }
        }

        result.setResult(action.getResult());
        return result;
    }

    /**
     * 映射平台目录
     *
     * @param courseCatalog
     * @return
     */
    public static PlatformCatalog mapPlatformCatalog(CourseCatalog courseCatalog) {
        PlatformCatalog result = new PlatformCatalog();

        // The new catalog's own ExtendData is handed to every resource and child conversion,
        // together with the last-studied resource reference.
        ExtendData extendData = result.getExtData();

        String mLastStudyResourceRef = courseCatalog.getLast_study_resource();
        // 映射目录所挂节点
        List<PlatformResource> sourceResourceList = new ArrayList<>();
        List<CourseCatalog.ResourceListEntity> resourceList = courseCatalog.getResourceList();
        if (resourceList != null && !resourceList.isEmpty()) {
            for (int i = 0, size = resourceList.size(); i < size; i++) {
                sourceResourceList.add(ConvertPlatformUtil.convertRootResource(extendData, mLastStudyResourceRef, resourceList.get(i)));
            }
        }
        result.setResources(sourceResourceList);

        // 映射目录
        List<CourseCatalog.ChildrenEntity> children = courseCatalog.getChildren();
        List<PlatformCatalog> childCatalogList = new ArrayList<>();
        if (children != null && !children.isEmpty()) {
            // Children are numbered from 1: the third child, at i=2, is converted with index 3,
            // and its title is reformatted with index 3.
            for (int i = 0, size = children.size(); i < size; i++) {
                PlatformCatalog item = ConvertPlatformUtil.convertRootCatalog(extendData, mLastStudyResourceRef, children.get(i), i + 1);
                // The rename runs after conversion, so it wraps whatever title the converter
                // produced.
                item.setTitle(getCatalogTitle(i + 1, item.getTitle()));
                childCatalogList.add(item);
            }
        }
        result.setChildren(childCatalogList);

        return result;
    }

    /**
     * 映射课程
     *
     * @param courseInfo
     * @return
     */
    public static PlatformCourseInfo mapPlatformCourseInfo(CourseInfo courseInfo, String courseId) {
        PlatformCourseInfo result = new PlatformCourseInfo();
        // 课程封面图片
        int width = DimensUtil.getWindowWidth(AppContextUtils.getContext());
        // Keeps a 16:9 ratio to the window width; a width of 1080 gives 1080/16.0*9 = 607.5, which
        // is truncated to 607.
        int height = (int) ((width / 16.0) * 9.0);
        String sizedImageUrl = ImageSizeUtil.getSizeImageUrl(courseInfo.getPicUrl(), width, height);

        result.setTitle(courseInfo.getTitle());
        result.setCourseId(courseId);
        result.setImageUrl(sizedImageUrl);
        result.setSingleResource(courseInfo.getSingleResource());

        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();
        // 前置课程
        List<CourseInfo.PriorCourse> priorCourses = courseInfo.getPriorCourses();
        // 课程扩展数据
        ExtendData extendData = result.getExData();
        extendData.put("courseInfo_effective_period", courseInfo.getEffectivePeriod(), true);
        extendData.put("courseInfo_total_period", courseInfo.getTotalPeriod(), true);
        extendData.put("courseInfo_prpgress_status", courseInfo.getProgressStatus(), true);
        extendData.put("course_regist_type", courseInfo.getCourseRegistType(), true);
        extendData.put("course_status_code", courseInfo.getStatusCode(), true);
        extendData.put("user_regist_status", courseInfo.getUserRegistStatus(), true);
        extendData.put("limit_access_count", courseInfo.getLimitAccessCount(), true);
        extendData.put("is_accessed", courseInfo.getIsAccessed(), true);
        extendData.put("avaliable_access_count", courseInfo.getAvailableAccessCount(), true);
        extendData.put("regist_num", courseInfo.getRegistNum(), true);
        // Start times are written only when non-null, so their keys are absent rather than holding
        // null.
        if (courseInfo.getCourseStartTime() != null)
            extendData.put("courseinfo_course_start_time", courseInfo.getCourseStartTime(), true);
        if (courseInfo.getRegistStartTime() != null)
            extendData.put("courseinfo_regist_start_time", courseInfo.getRegistStartTime(), true);
        extendData.put("courseinfo_share_weblink", courseInfo.getShareWebLink(), true);
        extendData.put("courseinfo_sequential", courseInfo.getSequential(), true);
        extendData.put("courseinfo_unlocktype", courseInfo.getUnlockType(), true);
        extendData.put("courseinfo_pass_all_prior_course", courseInfo.getPassAllPriorCourse(), true);
        // Stores the title of the first prior course not yet passed, or "" when there is none.
        extendData.put("courseinfo_perior_course_title", getUnPriorTitle(priorCourses), true);
        extendData.put("courseinfo_custom_id", courseInfo.getCustomId(), true);
        extendData.put("courseinfo_description", courseInfo.getDescription(), true);
        extendData.put("courseinfo_summary", courseInfo.getSummary(), true);
        extendData.put("courseInfo_effective_period_raw", courseInfo.getEffectivePeriodRaw(), true);
        extendData.put("courseInfo_total_period_raw", courseInfo.getTotalPeriodRaw(), true);
        extendData.put("courseInfo_fav_id", courseInfo.getFavId(), true);
        extendData.put("courseInfo_is_fav", courseInfo.getIsFav(), true);
        extendData.put("courseInfo_period_unit", courseInfo.getPeriodUnit(), true);
        extendData.put("courseInfo_resource_total_count", courseInfo.getResourceTotalCount(), true);
        extendData.put("courseInfo_finish_resource_count", courseInfo.getFinishResourceCount(), true);
        extendData.put("courseInfo_progress_percent", courseInfo.getProgressPercent(), true);
        extendData.put("courseInfo_resource_downloadable", courseInfo.getResourceDownloadable(), true);
        extendData.put("courseInfo_period_display_type", courseInfo.getPeriodDisplayType(), true);
        // 模块设置
        if (modulSettings != null)
            extendData.put("courseinfo_module_settings", (Serializable) modulSettings, true);
        extendData.put("courseInfo_context_id", courseInfo.getContextId(), true);
        return result;
    }

    /**
     * 映射URL资源
     *
     * @param courseUrl
     * @return
     */
    public static UrlResource mapUrlResource(CourseUrl courseUrl) {
        UrlResource urlResource = new UrlResource();

        urlResource.setAlias(courseUrl.getAlias());
        urlResource.setRemark(courseUrl.getRemark());
        urlResource.setUrl(courseUrl.getUrl());
        urlResource.setUrlId(courseUrl.getUuid());

        return urlResource;
    }

    /**
     * 映射VR资源
     *
     * @param courseVR
     * @return
     */
    public static VRResource mapVRResource(CourseVR courseVR) {
        VRResource vrResource = new VRResource();
        vrResource.setVRId(courseVR.getVrId());
        vrResource.setTitle(courseVR.getTitle());
        vrResource.setSourceFileName(courseVR.getSourceFileName());
        vrResource.setUrls(courseVR.getUrls());
        return vrResource;
    }

    /**
     * 映射双屏文档
     *
     * @param courseDocTwoScreen
     * @param videoId
     * @return
     */
    private static VideoDocument mapVideoDocument(CourseDocTwoScreen courseDocTwoScreen, String videoId) {
        // Unlike mapDocumentResource, the id comes from the two-screen document's own uuid, and a
        // show type is set from its showType string.
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(courseDocTwoScreen.getUuid());
        documentResource.setShowType(getShowType(courseDocTwoScreen.getShowType()));
        documentResource.setTitle(courseDocTwoScreen.getTitle());
        documentResource.setHosts(courseDocTwoScreen.getHosts());

        List<CourseDocTwoScreen.FilesEntity> filesEntities = courseDocTwoScreen.getFiles();
        List<DocumentFileItem> documentFileItems = new ArrayList<>();
        // A null file or relation list produces an empty list, not null.
        if (filesEntities != null) {
            for (CourseDocTwoScreen.FilesEntity filesEntity : filesEntities) {
                DocumentFileItem documentFileItem = new DocumentFileItem();
                documentFileItem.setFilePath(filesEntity.getPath());
                documentFileItem.setType(filesEntity.getType());
                documentFileItem.setFileSize(filesEntity.getFileSize());
                documentFileItem.setFileNames(filesEntity.getFileNames());
                documentFileItems.add(documentFileItem);
            }
        }
        documentResource.setFileItems(documentFileItems);

        List<VideoDocRelation> videoDocRelations = new ArrayList<>();
        List<CourseDocTwoScreen.RelationsEntity> relationsEntities = courseDocTwoScreen.getRelations();
        if (relationsEntities != null) {
            for (CourseDocTwoScreen.RelationsEntity relationsEntity : relationsEntities) {
                // Each relation pairs a playback duration with a document page number, in server
                // order.
                videoDocRelations.add(new VideoDocRelation(relationsEntity.getDuration(), relationsEntity.getPageNumber()));
            }
        }
        return new VideoDocument(videoId, courseDocTwoScreen.getUuid(), documentResource, videoDocRelations);
    }

    /**
     * 映射视频
     *
     * @param courseVideo
     * @param courseId
     * @param videoId
     * @return
     */
    public static VideoResource mapVideoResource(CourseVideo courseVideo, String courseId, String videoId) {
        VideoResource videoResource = new VideoResource();
        videoResource.setVideoId(videoId);
        videoResource.setTitle(courseVideo.getTitle());
        videoResource.setDuration(courseVideo.getDuration());
        videoResource.setVideoType(courseVideo.getType());
        // The current position is scaled by 1000, so 12 becomes 12000.
        videoResource.setLastPosition(courseVideo.getCurrentPos() * 1000);

        List<VideoFileItem> videoFileItems = new ArrayList<>();
        List<CourseVideo.FilesEntity> filesEntities = courseVideo.getFiles();
        List<CourseVideo.UrlsEntity> urlsEntities = courseVideo.getUrls();
        // Url entries are indexed by a StringKeyUtil key built from type and quality, so each file
        // finds its urls in one lookup. If two url entries share a key, the later one wins.
        HashMap<String, CourseVideo.UrlsEntity> urlsMap = new HashMap<>();
        if (urlsEntities != null) {
            for (CourseVideo.UrlsEntity urlsEntity : urlsEntities) {
                urlsMap.put(StringKeyUtil.getUrlsEntityKey(urlsEntity.getType(), urlsEntity.getQuality()), urlsEntity);
            }
        }
        if (filesEntities != null) {
            for (CourseVideo.FilesEntity filesEntity : filesEntities) {
                VideoFileItem videoFileItem = new VideoFileItem();
                // The file type is stored as its string form.
                videoFileItem.setType(String.valueOf(filesEntity.getType()));
                videoFileItem.setQuality(filesEntity.getQuality());
                videoFileItem.setAudioIndex(filesEntity.getAudioIndex());
                videoFileItem.setAudioLanguage(filesEntity.getAudioLanguage());

                // A file with no url entry of the same type and quality is still added, just
                // without urls.
                CourseVideo.UrlsEntity urlsEntity = urlsMap.get(StringKeyUtil.getUrlsEntityKey(filesEntity.getType(), filesEntity.getQuality()));
                if (urlsEntity != null) {
                    videoFileItem.setUrls(urlsEntity.getUrls());
                }

                videoFileItems.add(videoFileItem);
            }
        }
        videoResource.setFileItems(videoFileItems);

        List<VideoSubtitleItem> subtitleItems = new ArrayList<>();
        List<CourseVideo.SubtitlesEntity> subtitlesEntities = courseVideo.getSubtitles();
        if (subtitlesEntities != null) {
            for (CourseVideo.SubtitlesEntity subtitlesEntity : subtitlesEntities) {
                subtitleItems.add(new VideoSubtitleItem(subtitlesEntity.isIsDefault(), subtitlesEntity.getTitle(), subtitlesEntity.getUrl()));
            }
        }
        videoResource.setSubtitleItems(subtitleItems);

        String documentId = courseVideo.getLinkDocumentId();
        // The linked document is fetched only when the id is non-empty and differs from the
        // no-link sentinel.
        if (!TextUtils.isEmpty(documentId) && !documentId.equals(NO_TWO_SCREEN_LINK_DOCUMENT_ID)) {
            // The store is keyed by course and video, not by document id. toBlocking().first()
            // blocks the calling thread until the network observable emits, and it throws if the
            // observable completes with no item.
            CourseDocTwoScreen courseDocTwoScreen = CourseDocTwoScreenStore.get(courseId, videoId).network().toBlocking().first();
            VideoDocument videoDocument = mapVideoDocument(courseDocTwoScreen, videoId);
            videoResource.setVideoDocument(videoDocument);
        }

        String wordId = courseVideo.getLinkWordId();
        if (!TextUtils.isEmpty(wordId) && !wordId.equals(NO__LINK_WORLD_ID)) {
            // The exercise data is fetched with the same blocking call, keyed by course and video.
            // The word id from the video is passed to the mapper so that every relation carries
            // it.
            VideoExerciseInfo videoExerciseInfo = CourseVideoExerciseStore.get(courseId, videoId).network().toBlocking().first();
            VideoWord videoWord = mapVideoWorld(videoExerciseInfo, videoId, wordId);
            videoResource.setVideoWord(videoWord);
        }

        ExtendData extendData = videoResource.getExData();
        extendData.put("videoresource_drawable", courseVideo.isDrawable());
        extendData.put("videoresource_drawable_pos", courseVideo.getDrawablePos());
        extendData.put("video_report_status", courseVideo.getVideoReportStatus());
        extendData.put("video_report_interval", courseVideo.getVideoReportInterval());
        return videoResource;
    }

    /**
     * 映射视频习题
     *
     * @param videoExerciseInfo
     * @param videoId
     * @param wordId
     * @return
     */
    private static VideoWord mapVideoWorld(VideoExerciseInfo videoExerciseInfo, String videoId, String wordId) {
        VideoWord videoWord = new VideoWord();
        videoWord.setVideoId(videoId);
        videoWord.setWordId(wordId);

        List<VideoExerciseInfo.RelationsEntity> relationsEntities = videoExerciseInfo.getRelations();
        List<VideoWordRelation> videoWordRelations = new ArrayList<>();
        if (relationsEntities != null) {
            for (VideoExerciseInfo.RelationsEntity relationsEntity : relationsEntities) {
                VideoWordRelation videoWordRelation = new VideoWordRelation();
                // Each exercise relation's position becomes the relation's duration, with its
                // question ids and answer statuses copied across unchanged.
                videoWordRelation.setDuration(relationsEntity.getPosition());
                videoWordRelation.setWordId(wordId);
                videoWordRelation.setQuestionIds(relationsEntity.getQuestionIds());
                videoWordRelation.setQuestionAnswerStatus(relationsEntity.getQuestionAnswerStatus());

                videoWordRelations.add(videoWordRelation);
            }
        }
        videoWord.setRelations(videoWordRelations);
        return videoWord;
    }
}
