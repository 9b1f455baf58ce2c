/*
 * When the player reaches a question time or the user starts an exercise, this plugin fetches the
 * video's questions from the network and keeps those whose ids belong to the triggered question.
 * It writes them as JSON to a private file and launches the exercise screen with that file name.
 * The platform resource and course info come from the player's argument bundle in onAppStart. The
 * video resource comes from that bundle or, failing that, from a download task's extra data.
 * onBeforeVideoSeek returns true for seeks past the trial length or past the first unanswered
 * question. refreshVideoWord marks answered questions on the word relations and in the exercise
 * player's question list.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.course.data.CourseQuestion;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.elearning.course.data.store.CourseVideoQuestionStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.plugins.VideoExercisePlugin;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseVideoExercisePlugin extends VideoExercisePlugin {
    /**
     * Values of a relation's answer status; getFirstNoAnswerRelation looks for 0 and
     * setQuestionAnswerStatus writes 1.
     */
    public static final int QUESTION_ANSWER_STATUS_ANSWERED = 1;
    public static final int QUESTION_ANSWER_STATUS_NOANSWER = 0;
    /**
     * Name of the file in app-private storage that holds the question list, and the name passed to
     * the exercise launcher so it can read it back.
     */
    private static final String WRITEFILE = "courseQuestions.txt";
    /**
     * Set in onDestroy and only read through isDestroy().
     */
    private boolean isDestroy;
    /**
     * Empty defaults until onAppStart replaces them from the bundle; a bundle without the key
     * leaves these fields null instead.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
    public CourseVideoExercisePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /**
     * Builds the network store observable and maps each VideoQuestion the store returns to a
     * CourseQuestion, keeping only ids listed in questionIds. For example, if the store returns
     * q1, q2 and q3 and questionIds is [q2], the list holds one question, which is written to
     * WRITEFILE. A null store result, or any failure while serializing or writing, yields null,
     * and startExercise then skips the launch.
     */
    private Observable<List<CourseQuestion>> getCourseQuestionObservable(final Context context, String courseId, String videoId, String wordId, final List<String> questionIds) {
        return CourseVideoQuestionStore.get(courseId, videoId, wordId).network().map(new Func1<List<VideoQuestion>, List<CourseQuestion>>() {
            @Override
            public List<CourseQuestion> call(List<VideoQuestion> videoQuestions) {
                // Stays null when the store gives no list, so nothing is written to the file.
                List<CourseQuestion> questionList = null;
                if (videoQuestions != null) {
                    questionList = new ArrayList<>();
                    for (VideoQuestion videoQuestion : videoQuestions) {
                        // A null questionIds list or a null question id skips every entry, so an
                        // empty list is written and returned.
                        if (!isContainQuestion(questionIds, videoQuestion.getQuestionId())) {
                            continue;
                        }
                        CourseQuestion question = new CourseQuestion();
                        question.setComplexExplain(videoQuestion.getComplexExplanation());
                        question.setComplexBody(videoQuestion.getComplexBody());
                        question.setQuestionId(videoQuestion.getQuestionId());
                        String questionType = videoQuestion.getQuestionType();
                        if (questionType != null) {
                            // A type string that is not numeric throws here; inside map that
                            // becomes an onError, which startExercise's error action ignores.
                            question.setQuestionType(Integer.valueOf(questionType));
                        }
                        List<VideoQuestion.QuestionSubItemsEntity> subItems = videoQuestion.getQuestionSubItems();
                        if (subItems != null) {
                            List<CourseQuestion.SubQuestion> subQuestionList = new ArrayList<>();
                            for (VideoQuestion.QuestionSubItemsEntity subItem : subItems) {
                                CourseQuestion.SubQuestion subQuestion = new CourseQuestion.SubQuestion();
                                String subQuestionType = subItem.getQuestionType();
                                if (subQuestionType != null) {
                                    subQuestion.setQuestionType(Integer.valueOf(subQuestionType));
                                }
                                subQuestion.setAnswer(subItem.getAnswer());
                                subQuestion.setBody(subItem.getBody());
                                subQuestion.setExplain(subItem.getExplanation());
                                subQuestion.setOptions(subItem.getOptions());
                                subQuestionList.add(subQuestion);
                            }
                            question.setSubQuestions(subQuestionList);
                        }
                        questionList.add(question);
                    }
                    // 写入文件，题目列表作为跳转到习题页面的中转
                    FileOutputStream outputStream = null;
                    try {
                        String json = ObjectMapperUtils.getMapperInstance().writeValueAsString(questionList);
                        // MODE_PRIVATE replaces any earlier file, so each launch sees only the
                        // latest list.
                        outputStream = context.openFileOutput(WRITEFILE, Context.MODE_PRIVATE);
                        outputStream.write(json.getBytes());
                        outputStream.close();
                    } catch (Exception e) {
                        // Any failure discards the list, so no exercise screen is opened with a
                        // stale or partial file.
                        questionList = null;
                    } finally {
                        // Closes the stream when write threw before the close in the try block
                        // ran.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception ignored) {
                                //ignore
                            }
                        }
                    }
                }
                return questionList;
            }
        });
    }

    /**
     * Returns null when there is no download task, no extra string, or the string is not valid
     * JSON.
     */
    private JSONObject getDownloadExtraJson(PlatformResource resource) {
        String downloadExtraString = getDownloadExtraString(resource);
        JSONObject extraJson = null;
        if (downloadExtraString != null) {
            try {
                extraJson = new JSONObject(downloadExtraString);
            } catch (JSONException e) {
                //ignore
            }
        }
        return extraJson;
    }

    private String getDownloadExtraString(PlatformResource resource) {
        // Looks up the download task by the resource's type and uuid; only a downloaded or queued
        // resource has one.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
        String extraString = null;
        if (downloadTask != null) {
            // Only the first repository's extra data is read.
            ResourceRepository resourceRepository = downloadTask.getRepositories().get(0);
            extraString = resourceRepository.getExtraData();
        }
        return extraString;
    }

    /**
     * Reads the "repoExtraDataVideo" string from the download extra JSON and deserializes it into
     * a VideoResource. A missing key or unparsable content leaves the result null.
     */
    private VideoResource getDownloadVideoResource(PlatformResource resource) {
        JSONObject json = getDownloadExtraJson(resource);
        VideoResource videoResource = null;
        if (json != null) {
            try {
                String extraDataVideo = json.getString("repoExtraDataVideo");
                videoResource = DownloadHelper.getMapperInstance().readValue(extraDataVideo, VideoResource.class);
            } catch (Exception e) {
                //ignore
            }
        }
        return videoResource;
    }

    /**
     * Returns the first relation, in list order, whose status is NOANSWER. It returns null when
     * the word or its relations are null, or when every relation is answered.
     */
    private VideoWordRelation getFirstNoAnswerRelation(VideoWord videoWord) {
        if (videoWord != null) {
            List<VideoWordRelation> relations = videoWord.getRelations();
            if (relations != null) {
                for (VideoWordRelation relation : relations) {
                    if (relation.getQuestionAnswerStatus() == QUESTION_ANSWER_STATUS_NOANSWER) {
                        return relation;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Linear search that returns true if any status has this question id; questionId must be
     * non-null because equals is called on it.
     */
    private boolean isAnswnered(List<VideoQuestionAnswerStatus> questionAnswerStatuses, String questionId) {
        boolean isAnswered = false;
        for (VideoQuestionAnswerStatus status : questionAnswerStatuses) {
            if (questionId.equals(status.getQuestionId())) {
                isAnswered = true;
                break;
            }
        }
        return isAnswered;
    }

    /**
     * A null list or a null id counts as not contained.
     */
    private boolean isContainQuestion(List<String> questionIds, String questionId) {
        boolean isContain = false;
        if (questionIds != null && questionId != null) {
            for (String id : questionIds) {
                if (id.equals(questionId)) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /**
     * Walks the relations of the VideoResource in the player's bundle, comparing each relation's
     * first question id with the statuses. It marks the first match answered and returns, so at
     * most one relation changes per call. For example, relations r1[q1] and r2[q2] with statuses
     * [q2, q1]: the outer loop reaches r1 first, matches q1, marks r1 and stops, leaving r2
     * unchanged.
     */
    private void setQuestionAnswerStatus(List<VideoQuestionAnswerStatus> questionAnswerStatuses) {
        VideoPlayer videoPlayer = getVideoPlayer();
        Bundle arguments = videoPlayer.getArguments();
        if (arguments != null) {
            VideoResource videoResource = (VideoResource) arguments.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource != null) {
                VideoWord videoWord = videoResource.getVideoWord();
                if (videoWord == null) {
                    return;
                }
                List<VideoWordRelation> relations = videoWord.getRelations();
                if (relations != null) {
                    for (VideoWordRelation relation : relations) {
                        for (VideoQuestionAnswerStatus answerStatus : questionAnswerStatuses) {
                            // Only the first question id of each relation is compared.
                            if (relation.getQuestionIds().get(0).equals(answerStatus.getQuestionId())) {
                                relation.setQuestionAnswerStatus(QUESTION_ANSWER_STATUS_ANSWERED);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the ids on the calling thread into final locals for the anonymous classes. defer
     * builds the store observable only at subscription, so the network call and file write run on
     * the io scheduler. The launch then happens on the main thread. videoResource must have a
     * non-null video word.
     */
    private void startExercise(VideoResource videoResource, final com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion question) {
        final Context context = getContext();
        final String courseId = courseInfo.getCourseId();
        final ResourceType resourceType = resource.getType();
        final String resourceUuid = resource.getUuid();
        final String videoId = videoResource.getVideoId();
        final String wordId = videoResource.getVideoWord().getWordId();
        final List<String> questionIds = question.getQuestionIds();
        Observable.defer(new Func0<Observable<List<CourseQuestion>>>() {
            @Override
            public Observable<List<CourseQuestion>> call() {
                return getCourseQuestionObservable(context, courseId, videoId, wordId, questionIds);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseQuestion>>() {
                    @Override
                    public void call(List<CourseQuestion> questions) {
                        // A null list means the fetch or the file write failed, so no exercise is
                        // launched.
                        if (questions != null) {
                            VideoExerciseData data = new VideoExerciseData();
                            data.setCourseId(courseId);
                            data.setResourcesType(resourceType);
                            data.setResourceUuid(resourceUuid);
                            data.setVideoId(videoId);
                            data.setWordId(wordId);
                            // Passes this plugin and the file name so the exercise screen can load
                            // the questions written above and report back.
                            CmpLaunchUtil.cmpLaunchVideoExercise(context, data, CourseVideoExercisePlugin.this, questionIds, courseId, WRITEFILE);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are dropped, so a failed fetch simply shows no exercise screen.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * time is in milliseconds and is checked at whole seconds; for example 125300 checks second
     * 125. The call needs network access and a question at that second. It then announces the
     * player's first undone question, which may differ from the one at that second, and returns
     * the notification service's answer.
     */
    @Override
    protected boolean enterQuestion(long time) {
        if (AndroidUtil.networkStatusOK(getContext())
                && VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(time / 1000)) {
            com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion question = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
            return VideoExerciseNotification.getNotificationService(getAppId())
                    .onEnterQuestion(question, false);
        }
        return false;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Replaces the default resource and course info with the ones serialized into the player's
     * bundle; without a bundle the defaults stay.
     */
    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle arguments = getVideoPlayer().getArguments();
        if (arguments == null) {
            return;
        }
        resource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
        courseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
    }

    /**
     * seekTime is in milliseconds. With a trial config and a trial length of 60 s, a seek to 61000
     * returns true. With the first unanswered relation at duration 30 s, a seek to 45000 returns
     * true. Any other case, or a missing video resource, falls through to the superclass.
     */
    @Override
    public boolean onBeforeVideoSeek(long seekTime) {
        VideoPlayer videoPlayer = getVideoPlayer();
        Bundle arguments = videoPlayer.getArguments();
        if (arguments != null) {
            VideoResource videoResource = (VideoResource) arguments.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource == null) {
                videoResource = getDownloadVideoResource(resource);
            }
            if (videoResource != null) {
                CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                boolean isCanExperience = ExperienceUtil.isCanExperience(experienceConfig);
                // The trial length is in seconds, hence the multiplication by 1000 below.
                Integer expLength = ExperienceUtil.getExpLength(experienceConfig);
                if (isCanExperience && expLength != null) {
                    if (seekTime > expLength*1000) {
                        return true;
                    }
                }
                VideoWordRelation firstNoAnswerRelation = getFirstNoAnswerRelation(videoResource.getVideoWord());
                if (firstNoAnswerRelation != null) {
                    // 1000L keeps the product in long arithmetic.
                    if (seekTime > firstNoAnswerRelation.getDuration() * 1000L) {
                        return true;
                    }
                }
            }
        }
        return super.onBeforeVideoSeek(seekTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * The mode argument is not used. The video resource comes from the bundle first, then from the
     * download task; with neither, no exercise starts.
     */
    @Override
    public void onStartExercise(com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion question, OnExerciseListener.Mode mode) {
        VideoPlayer videoPlayer = getVideoPlayer();
        Bundle arguments = videoPlayer.getArguments();
        if (arguments != null) {
            VideoResource videoResource = (VideoResource) arguments.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource != null) {
                startExercise(videoResource, question);
            } else {
                videoResource = getDownloadVideoResource(resource);
                if (videoResource != null) {
                    startExercise(videoResource, question);
                }
            }
        }
    }

    /**
     * Updates the answer status on the word relations first, so later seek checks use the new
     * statuses. It then rebuilds the exercise with the same serial id and the same question
     * objects, flagging those found in questionAnswerStatuses. Questions not in the list keep
     * their current flag.
     */
    public void refreshVideoWord(List<VideoQuestionAnswerStatus> questionAnswerStatuses) {
        setQuestionAnswerStatus(questionAnswerStatuses);
        VideoPlayer videoPlayer = getVideoPlayer();
        VideoExercisePlayer exercisePlayer = VideoExercisePlayer.get(videoPlayer.getAppId());
        VideoExercise exercise = exercisePlayer.getVideoExercise();
        VideoExercise newExercise = new VideoExercise();
        newExercise.setSerialId(exercise.getSerialId());
        for (com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion videoQuestion : exercise.getVideoQuestions()) {
            // Only each question's first id is checked against the statuses.
            String questionId = videoQuestion.getQuestionIds().get(0);
            if (isAnswnered(questionAnswerStatuses, questionId)) {
                videoQuestion.setIsAnswered(true);
            }
            newExercise.addVideoQuestions(videoQuestion);
        }
        // Installs a new VideoExercise instance rather than changing the old one in place.
        exercisePlayer.setVideoExercise(newExercise);
    }
}
