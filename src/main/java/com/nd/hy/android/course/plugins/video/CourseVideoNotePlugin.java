/*
 * Adds a note button to the video player, triggered by a click or by the AddVideoNote event bus
 * event. Nothing happens when notes are disabled for the course. A user who is not logged in sees
 * the player paused and a login dialog, whose left button resumes playback. Otherwise playback
 * pauses and the add-note component opens with a target id, a title, and business parameters that
 * include the current position in seconds. Course info and resource come from the player's bundle
 * in onAppStart, and onCreated shows or hides the button depending on whether notes are enabled.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.plugins.VideoNotePlugin;

public class CourseVideoNotePlugin extends VideoNotePlugin {
    private TextView mTvNotes;
    private PlatformCourseInfo courseInfo;
    private PlatformResource resource;

    public CourseVideoNotePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }


    @ReceiveEvents(name = "com.nd.sdp.android.e-course.AddVideoNote")
    private void addVideoNote() {
        // Clears the sticky event so it is not delivered again after a later registration.
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.AddVideoNote");
        if (!NoteUtil.isNoteEnabled(courseInfo))
            return;
        if (!UCManagerUtil.isUserLogin()) {
            Context context = getContext();
            // The login dialog needs a FragmentActivity; any other context gets no dialog.
            if (context instanceof FragmentActivity) {
                final VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), new CommonConfirmDlg.OnBtnClickListener() {
                    @Override
                    public void OnRightClickListener() {

                    }

                    @Override
                    public void OnLeftClickListener() {
                        // The left button resumes the playback paused before the dialog opened.
                        videoPlayer.play();
                    }

                    @Override
                    public void OnSingleClickListener() {

                    }
                });

            }
        } else {
            // Without course info or resource, nothing happens and the player keeps playing.
            if (courseInfo == null || resource == null) return;
            final VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, resource.getType()), resource.getResourceId());
            String targetTitle = resource.getTitle();
            String courseId = courseInfo.getCourseId();
            String resourceId = resource.getResourceId();
            int originalType = resource.getOriginalType();
            // Milliseconds to whole seconds; for example 93500 becomes 93.
            long currentTime = videoPlayer.getActiveVideo().getLastPosition() / 1000;
            BizParam bizParam = new BizParam(courseId, resourceId, originalType, currentTime);
            Gson gson = new Gson();
            NoteOtherData noteOtherData = new NoteOtherData();
            // A new note starts with a total of 0.
            noteOtherData.setTotal(0L);
            noteOtherData.setResourceName(resource.getTitle());
            String contextId = NoteUtil.getContextId(courseInfo);
            // The business parameters go to the note component as JSON text.
            CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, targetTitle, "course_biz_view", gson.toJson(bizParam), NoteUtil.getBizUrl(), contextId, noteOtherData);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle arguments = videoPlayer.getArguments();
            if (arguments != null) {
                courseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
                resource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Uses whatever courseInfo holds at this point, which stays null if the bundle did not
        // provide it.
        if (NoteUtil.isNoteEnabled(courseInfo)) {
            show();
        } else {
            hide();
        }
        mTvNotes = (TextView) findViewById(R.id.e_course_notes);
        mTvNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVideoNote();
            }
        });
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registers the annotated receiver so the AddVideoNote event reaches addVideoNote while
        // loaded.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }
}
