/*
 * Builds playable content from a completed download task without going to the network.
 * loadFromLocal sorts the task's downloaded resources by their extra-data tag into local Video
 * entries, one image Document whose pages are the downloaded files, and a subtitle list. The
 * video-resource JSON kept in the first repository's extra data supplies the page timings and
 * exercise relations. The document and exercise players are opened only when that JSON names a
 * document or exercise, and the subtitle player only when subtitles were downloaded. The videos
 * are then handed to the content listener.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OfflineVideoResourceGetter
 *
 * @desc 从已完成的下载任务加载离线视频、文档及字幕
 */
public class OfflineVideoResourceGetter {

    private ResourceProvider mResourceProvider;
    private Context mContext;
    private String mAppId;
    private String mUserId;
    /**
     * Extra key set to true on every Video built here, so consumers can tell a local file from a
     * streamed one.
     */
    public final static String IS_LOCAL_FILE = "isLocalFile";

    public OfflineVideoResourceGetter(String appId, String userId, Context context, ResourceProvider resourceProvider) {
        mAppId = appId;
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContext = context;
    }

    /**
     * 反序列化视频类
     */
    private VideoResource genVideoResource(DownloadTask task) {
        // Only the first repository is read. Its extra data must be a JSON object whose
        // "repoExtraDataVideo" value is turned back into text and mapped by Jackson into a
        // VideoResource.
        ResourceRepository resourceRepository = task.getRepositories().get(0);
        String videoJson;
        try {
            JSONObject jsonObject = new JSONObject(resourceRepository.getExtraData());
            videoJson = jsonObject.get("repoExtraDataVideo").toString();
            return DownloadHelper.getMapperInstance().readValue(videoJson, VideoResource.class);
        } catch (JSONException e) {
            // Any parse or mapping failure is only printed, and the method falls through to return
            // null.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null result still lets videos and subtitles load; the callers only skip the document
        // and exercise setup.
        return null;
    }

    private void loadFromLocal(final OnContentLoadingListener listener, DownloadTask downloadTask) {
        List<DownloadResource> list = downloadTask.getResources();
        // A task with no resources fails at once with "not found resource!" and opens no plugin
        // players.
        if (list.size() > 0) {
            final VideoResource videoResource = genVideoResource(downloadTask);
            final List<Video> videos = new ArrayList<Video>();
            Document document = null;
            List<Subtitle> subtitlesList = null;
            for (DownloadResource resource : list) {
                // Resources are matched on the exact tags "video", "document" and "subtitle"; a
                // resource with any other tag is ignored.
                if (resource.getExtraData().equals("video")) {
                    Video v = new Video();
                    v.setVideoUrl(resource.getLocalPath());
                    // The offline id puts the user id before the resource uuid, joined by an
                    // underscore.
                    v.setVideoId(mUserId + "_" + mResourceProvider.getPlatformResource().getUuid());
                    v.setQuality(Quality.Standard);
                    v.setType(VideoTypeUtil.getTypeFromUrl(resource.getUri()));
                    v.setTitle(resource.getTitle());
                    v.setHwAcceleration(HwAcceleration.HW_ACCELERATION_DECODING);
                    v.putBoolean(IS_LOCAL_FILE, true);
                    // A non-negative location from the provider forces a manual start there; a
                    // negative one leaves the start to the player's Auto mode.
                    if (mResourceProvider.getLocation() >= 0) {
                        v.setLastPosition(mResourceProvider.getLocation());
                        v.setLastPositionType(Video.LastPositionType.Manual);
                    } else {
                        v.setLastPositionType(Video.LastPositionType.Auto);
                    }
                    videos.add(v);
                }
                if (resource.getExtraData().equals("document")) {
                    // The first document resource creates the Document and gives it its title;
                    // later ones only add pages, so page order follows resource order.
                    if (document == null) {
                        document = new Document(resource.getTitle());
                        document.setId(mResourceProvider.getPlatformResource().getUuid());
                        document.setDocType(Document.Type.IMAGE);
                    }
                    VideoDocPage page = new VideoDocPage();
                    page.setPageUrl(resource.getLocalPath());
                    document.addPage(page);
                }
                if (resource.getExtraData().equals("subtitle")) {
                    if (subtitlesList == null) {
                        subtitlesList = new ArrayList<Subtitle>();
                    }
                    Subtitle subtitle = new Subtitle();
                    subtitle.setTitle(resource.getTitle());
                    subtitle.setLocalUrl(resource.getLocalPath());
                    subtitlesList.add(subtitle);
                }
            }
            if (videoResource != null && videoResource.getVideoDocument() != null) {
                // Copied to a final local so the anonymous provider can capture it, since document
                // is reassigned in the loop.
                final Document finalDocument = document;
                VideoDocPlayer.get(mAppId).open(new ContentProvider() {
                    @Override
                    public void load(OnDocLoadingListener listener) {
                        VideoDocument videoDocument = videoResource.getVideoDocument();
                        // This fails when the JSON names a document but no "document" resource was
                        // downloaded.
                        if (null == finalDocument) {
                            listener.onDocLoadingFailed(new Exception());
                            return;
                        }

                        List<Page> pageList = finalDocument.getPageList();
                        List<VideoDocRelation> relationList = videoDocument.getRelations();
                        // With 3 relations and 3 pages, page i takes relation i's duration and
                        // page number. With 3 relations and 2 pages, the pages are numbered 1 and
                        // 2 and each gets Integer.MAX_VALUE as its duration.
                        if (relationList.size() == pageList.size()) {
                            for (int i = 0; i < pageList.size(); i++) {
                                VideoDocPage page = (VideoDocPage) pageList.get(i);
                                // The long values are narrowed with intValue, so values beyond the
                                // int range wrap.
                                page.setDuration(Long.valueOf(relationList.get(i).getDuration()).intValue());
                                page.setNumber(Long.valueOf(relationList.get(i).getPageNum()).intValue());
                            }
                        } else {
                            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
                            for (int i = 0; i < pageList.size(); i++) {
                                VideoDocPage page = (VideoDocPage) pageList.get(i);
                                page.setDuration(Integer.MAX_VALUE);
                                page.setNumber(i + 1);
                            }
                        }

                        listener.onDocLoadingComplete(finalDocument);
                    }
                });
            }
            if (videoResource != null && videoResource.getVideoWord() != null) {
                VideoExercisePlayer.get(mAppId).open(new VideoExerciseProvider() {
                    @Override
                    public void load(OnVideoExerciseLoadListener listener) {
                        VideoWord videoWord = videoResource.getVideoWord();
                        if (videoWord != null) {
                            List<VideoWordRelation> relationList = videoWord.getRelations();
                            if (relationList != null) {
                                // When the relation list is null or empty, onLoadComplete is never
                                // called.
                                if (relationList.size() > 0) {
                                    VideoExercise wrapVideoWord = new VideoExercise();
                                    for (int i = 0; i < relationList.size(); i++) {
                                        VideoWordRelation relation = relationList.get(i);
                                        VideoQuestion question = new VideoQuestion();
                                        for (String questionId : relation.getQuestionIds()) {
                                            question.addQuestionId(questionId);
                                        }
                                        // Each relation becomes one question that carries all of
                                        // its question ids and appears at the relation's duration.
                                        question.setQuestionInTime(Long.valueOf(relation.getDuration()).intValue());
                                        question.setIsAnswered(relation.isAnswered());
                                        wrapVideoWord.addVideoQuestions(question);
                                    }
                                    listener.onLoadComplete(wrapVideoWord);
                                }
                            }
                        }
                    }
                });
            }
            // Subtitles are delivered straight from the list built above, with no further lookup.
            if (subtitlesList != null && !subtitlesList.isEmpty()) {
                final List<Subtitle> finalSubtitleList = subtitlesList;
                SubtitlePlayer.get(mAppId).open(mContext, new SubtitleProvider() {
                    @Override
                    public void load(OnSubtitleGetterListener subtitleGetterListener) {
                        subtitleGetterListener.onSubtitleGetFinish(finalSubtitleList);
                    }
                });
            }

            // Each local video path goes through FileCryptHelper.decode after the plugin players
            // are opened and before the listener receives the list.
            for (Video video : videos) {
                FileCryptHelper.decode(video.getVideoUrl());
            }
            listener.onContentLoadingComplete(videos);
        } else {
            listener.onContentLoadingFailed(new Exception("not found resource!"));
        }
    }

    /**
     * Entry point that always takes the local path; the caller decides beforehand that the task is
     * completed.
     */
    public void load(OnContentLoadingListener listener, DownloadTask downloadTask) {
        loadFromLocal(listener, downloadTask);
    }
}
