/*
 * Course-specific video control bar that stops the play button once a trial (experience) period
 * has run out and logs analytics for each click. It also handles SeekTo events from EventBus,
 * registered in onLoad and unregistered in onUnLoad. The handler moves playback to the requested
 * location only when the event names the resource currently loaded. Both paths read the course
 * info, resource and video resource from the video player's argument Bundle, keyed by simple class
 * name.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.CtrlBarPlugin;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseVideoCtrlBarPlugin extends CtrlBarPlugin {

    public CourseVideoCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Looks up the question-answer plugin by its id and hides it only if it is visible; a null
     * context, manager or plugin makes this a no-op.
     */
    private void hideQuestionAnswerPlugin() {
        PluginContext pluginContext = getPluginContext();
        if (pluginContext != null) {
            PluginManager manager = pluginContext.getPluginManager();
            if (manager != null) {
                Plugin plugin = manager.getPlugin("@+id/video_exercise_question_answer");
                if (plugin != null && plugin.isVisible()) {
                    plugin.hide();
                }
            }
        }
    }

    /**
     * Returns true only when trial viewing is allowed and has a length, and playback has reached
     * that length. The length is in seconds and getTime() in milliseconds: expLength 60 means true
     * once getTime() is at least 60000.
     */
    private boolean isExperienceEnd() {

        VideoPlayer player = getVideoPlayer();

        if (player != null) {

            Bundle videoArgs = player.getArguments();

            if (videoArgs != null) {

                PlatformResource resource = (PlatformResource) videoArgs.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) videoArgs.getSerializable(VideoResource.class.getSimpleName());
                PlatformCourseInfo courseInfo = (PlatformCourseInfo) videoArgs.getSerializable(PlatformCourseInfo.class.getSimpleName());

                // The video resource is only required to be present; its value is not otherwise
                // used here.
                if (resource == null || courseInfo == null || videoResource == null) {
                    return false;
                }

                CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                boolean canExperience = ExperienceUtil.isCanExperience(experienceConfig);
                Integer expLength = ExperienceUtil.getExpLength(experienceConfig);


                long currentPosition = getTime();
                if (canExperience && expLength != null && currentPosition >= expLength * 1000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Invoked by EventBus for SeekTo events once onLoad has registered this plugin.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.SeekTo")
    private void seekTo(OpenResourceInfo resourceInfo) {

        VideoPlayer player = getVideoPlayer();

        if (player != null) {

            Bundle videoArgs = player.getArguments();

            if (videoArgs != null) {

                PlatformResource resource = (PlatformResource) videoArgs.getSerializable(PlatformResource.class.getSimpleName());

                final long location = resourceInfo.getLocation();

                // Runs before the resource and location checks, so even events for another
                // resource, or with location -1, close the question-answer panel.
                hideQuestionAnswerPlugin();

                if (resource == null) {
                    return;
                }

                if (!resource.getResourceId().equals(resourceInfo.getResourceId())) {
                    return;
                }

                // A location of -1 means no position to move to.
                if (location == -1) {
                    return;
                }

                // The seekTo(location) calls below take a long, so they reach the base class seek,
                // not this event handler. States other than those listed are ignored.
                final VideoState state = getVideoPlayer().getVideoState();
                switch (state) {
                    case Prepared:
                    case Paused: {
                        seekTo(location);
                        break;
                    }

                    case Playing: {
                        play();
                        seekTo(location);
                        break;
                    }

                    // replay starts from the location; the delayed second seek runs on the main
                    // thread 500 ms later.
                    case StopPlayback: {
                        replay(location);
                        // seek again once the replay has had time to start
                        Observable
                                .just(true)
                                .delay(500, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        seekTo(location);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // After the trial length is reached, clicks are swallowed, so playback cannot resume past
        // it.
        if (isExperienceEnd()) {
            return;
        }

        super.onClick(view);
        // The state is read after super.onClick has run. Prepared or Paused logs the play label,
        // Playing logs pause, StopPlayback logs replay, and any other state logs nothing.
        VideoState videoState = getVideoPlayer().getVideoState();
        switch (videoState) {
            case Prepared:
            case Paused:
                CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_play));
                break;
            case Playing:
                CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_pause));
                break;
            case StopPlayback:
                CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_replay));
                break;
            default:
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registration lets the annotated seekTo receive events; onUnLoad undoes it so the plugin
        // stops receiving them after unloading.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }


}
