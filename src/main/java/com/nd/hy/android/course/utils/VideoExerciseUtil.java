package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.plugins.video.CourseVideoExercisePlugin;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The video exercise the exercise page was opened for (its video's word and the plugin that opened
 * it): the answers the page hands back are saved to that word, and the plugin marks the questions
 * answered.
 */
public class VideoExerciseUtil {

    private static VideoExerciseData sData;
    private static CourseVideoExercisePlugin sPlugin;

    public static void setVideoExerciseData(VideoExerciseData data, CourseVideoExercisePlugin plugin) {
        sData = data;
        sPlugin = plugin;
    }

    /** Saves the answers of the course's open exercise; answers of another course are left. */
    public static void saveAnswer(List<CourseAnswerInfo> answerList, String courseId) {
        final VideoExerciseData data = sData;
        final CourseVideoExercisePlugin plugin = sPlugin;
        if (data == null || answerList == null || courseId == null || !courseId.equals(data.getCourseId())) {
            return;
        }
        List<VideoQuestionAnswer> answers = new ArrayList<VideoQuestionAnswer>();
        for (CourseAnswerInfo info : answerList) {
            answers.add(new VideoQuestionAnswer(info.getQuestionId(), info.getAnswer()));
        }
        CourseServiceManager.INSTANCE.getClientApi().uploadVideoQuestionAnswer(courseId, data.getVideoId(), data.getWordId(), answers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoQuestionAnswerStatus>>() {
                    @Override
                    public void call(List<VideoQuestionAnswerStatus> statuses) {
                        if (plugin != null && !plugin.isDestroy() && statuses != null) {
                            plugin.refreshVideoWord(statuses);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
