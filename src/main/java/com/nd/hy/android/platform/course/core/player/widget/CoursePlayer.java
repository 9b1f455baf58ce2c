/*
 * Hosts either a VideoPlayer or a ReaderPlayer inside this FrameLayout, chosen by the resource
 * type set on it. Callers set it up through the setters, then call ready to create and start the
 * player with the plugin path and the course data from the delegate fragment's arguments. They
 * then call open to hand it a content provider and start to hide the cover view; stop finishes
 * whichever player exists and shows the cover again. ready needs a delegate first, since it calls
 * getActivity on it, and open does nothing until ready has made a player.
 */
package com.nd.hy.android.platform.course.core.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.DocContentProvider;
import com.nd.hy.android.platform.course.core.player.video.VideoContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

/**
 * The course player's view: for a video it runs the video player, for a document the reader, each
 * with the plugins of its configuration (plugin path), in this view. The cover shows until the
 * player starts.
 */
public class CoursePlayer extends FrameLayout {
    /**
     * App ids handed to each player's constructor; VIDEO_APP_ID also goes to the
     * VideoContentProvider built in open.
     */
    public static final String VIDEO_APP_ID = "com.nd.hy.android.platform.course.video";
    public static final String READER_APP_ID = "com.nd.hy.android.platform.course.reader";

    private ICoursePlayerContainer mDelegate;
    private ResourceType mResourceType;
    private View mCoverView;
    private String mCover;
    private ScaleType mScaleType;
    private String mPluginPath;
    private String mUserId;
    private Class<? extends Fragment> mExercisePlayer;
    private VideoPlayer mVideoPlayer;
    private ReaderPlayer mReaderPlayer;

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }

    public CoursePlayer setDelegate(ICoursePlayerContainer delegate) {
        mDelegate = delegate;
        return this;
    }

    public CoursePlayer setResourceType(ResourceType resourceType) {
        mResourceType = resourceType;
        return this;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setPluginPath(String pluginPath) {
        mPluginPath = pluginPath;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
        mExercisePlayer = exercisePlayer;
    }

    /**
     * VIDEO and NDR_VIDEO go to the video player; any other type, including an unset null type,
     * falls to the reader in ready.
     */
    private boolean isVideo() {
        return mResourceType == ResourceType.VIDEO || mResourceType == ResourceType.NDR_VIDEO;
    }

    /** Makes the player of the resource's kind, with its plugins. */
    public void ready() {
        if (isVideo()) {
            mVideoPlayer = new VideoPlayer(VIDEO_APP_ID);
            mVideoPlayer.setCoverUrl(mCover);
            // A null scale type leaves the video player's own default in place.
            if (mScaleType != null) {
                mVideoPlayer.setScaleType(mScaleType);
            }
            // The arguments are filled before start, so they already hold the course and resource
            // when the player starts.
            putCourseAndResource(mVideoPlayer.getArguments());
            mVideoPlayer.start(mDelegate.getActivity(), this, mPluginPath);
        } else {
            mReaderPlayer = new ReaderPlayer(READER_APP_ID);
            putCourseAndResource(mReaderPlayer.getArguments());
            mReaderPlayer.start(mDelegate.getActivity(), this, mPluginPath);
        }
    }

    /**
     * The course and the resource that the player's plugins read from its arguments, from the
     * player fragment's arguments when a player fragment holds the player.
     */
    private void putCourseAndResource(Bundle arguments) {
        // Only a delegate that is a Fragment carries arguments; any other delegate, or a fragment
        // without arguments, leaves the player's arguments untouched.
        Bundle holder = mDelegate instanceof Fragment ? ((Fragment) mDelegate).getArguments() : null;
        if (holder != null) {
            // Values move from the BK_COURSE and BK_RESOURCE keys to keys named by the simple
            // class names, "PlatformCourseInfo" and "PlatformResource"; a missing value is stored
            // as null.
            arguments.putSerializable(PlatformCourseInfo.class.getSimpleName(), holder.getSerializable(AbsPlayerDialogFragment.BK_COURSE));
            arguments.putSerializable(PlatformResource.class.getSimpleName(), holder.getSerializable(AbsPlayerDialogFragment.BK_RESOURCE));
        }
    }

    public void start() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
    }

    public void open(ResourceProvider provider) {
        // If both players exist, the video player is the one opened; if neither exists, nothing is
        // opened.
        if (mVideoPlayer != null) {
            mVideoPlayer.open(new VideoContentProvider(mVideoPlayer, VIDEO_APP_ID, mUserId, getContext(), provider));
        } else if (mReaderPlayer != null) {
            mReaderPlayer.open(new DocContentProvider(mReaderPlayer, mUserId, mDelegate, provider));
        }
    }

    public void stop() {
        // Each player is finished and dropped, so a later open does nothing until ready runs
        // again.
        if (mVideoPlayer != null) {
            mVideoPlayer.finish();
            mVideoPlayer = null;
        }
        if (mReaderPlayer != null) {
            mReaderPlayer.finish();
            mReaderPlayer = null;
        }
        // Brings back the cover that start hid.
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
    }
}
