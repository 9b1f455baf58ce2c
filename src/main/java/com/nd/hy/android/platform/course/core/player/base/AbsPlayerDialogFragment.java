/*
 * Base fragment that hosts a CoursePlayer view inside a container passed to createView and ties
 * its lifecycle to the course module. afterCreate finds the player and publishes this fragment
 * through CoursePlayerLauncher's static weak reference. It then calls start, which restores saved
 * state when one is given, configures the player, applies the full-screen flag, opens the resource
 * and notifies the plugin expander. finish and finishSilence both post an OnCloseResource event
 * and remove the fragment. Only finish resets the orientation, and only the non-silent path hides
 * the background and clears the static reference.
 */
package com.nd.hy.android.platform.course.core.player.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.lang.ref.WeakReference;

public abstract class AbsPlayerDialogFragment extends BaseCourseFragment implements ICoursePlayerContainer {

    /**
     * Static counter shared by every instance and used only to build unique tags.
     */
    private static int sIndex = 1;

    public static final String BK_AUTO_FULLSCREEN = "autoFullScreen";
    public static final String BK_FULL_SCREEN = "fullScreen";
    public static final String BK_LOCATION = "location";
    public static final String BK_MIN_WIDTH = "width";
    public static final String BK_MIN_HEIGHT = "height";
    public static final String BK_USER_ID = "userId";
    public static final String BK_COURSE = "course";
    public static final String BK_RESOURCE = "resource";
    public static final String BK_SCALE_TYPE = "scaleType";
    public static final String BK_PLUGIN_PATH = "pluginPath";
    public static final String BK_EXERCISE_PLAYER = "exercisePlayer";

    /**
     * Held weakly so this fragment does not keep the parent layout alive. Subclasses resize the
     * player through this reference.
     */
    protected WeakReference<ViewGroup> mContainerWeakRef;
    protected CoursePlayer             mCoursePlayer;
    protected String                   mTag;


    @Restore(BK_FULL_SCREEN)
    protected boolean mIsFullScreen;
    /**
     * -1 means no start position is passed on to ResourceProvider.
     */
    @Restore(BK_LOCATION)
    protected long    mLocation = -1L;
    @Restore(BK_AUTO_FULLSCREEN)
    protected boolean mIsAutoFullScreen;

    @Restore(BK_MIN_WIDTH)
    protected int mMinWidth;
    @Restore(BK_MIN_HEIGHT)
    protected int mMinHeight;


    @Restore(BK_COURSE)
    protected PlatformCourseInfo mPlatformCourseInfo;
    @Restore(BK_RESOURCE)
    protected PlatformResource   mPlatformResource;
    @Restore(BK_SCALE_TYPE)
    protected ScaleType          mScaleType;
    @Restore(BK_USER_ID)
    protected String             mUserId;
    @Restore(BK_PLUGIN_PATH)
    protected String             mPluginPath;
    @Restore(BK_EXERCISE_PLAYER)
    protected Class<? extends Fragment> mExercisePlayer;
    protected View mPlayerBackground;
    public void setPlayerBackground(View playerBackground) {
        this.mPlayerBackground = playerBackground;
    }

    /**
     * Set only by finishSilence. It tells dismissAllowingStateLoss to leave the background view
     * and the launcher's static reference untouched.
     */
    protected boolean mFinishSilence;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCoursePlayer = findViewById(R.id.cp_course_player, CoursePlayer.class);
        // Overwrites any earlier registration, so the launcher always points at the most recently
        // created player fragment.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<ICoursePlayerContainer>(this);

        View viewById = findViewById(R.id.v_course_player_cover, View.class);
        mCoursePlayer.setCoverView(viewById);
        // Passing null skips the state restore, so the fields keep the values they already hold.
        start(null);
    }

    public void dismissAllowingStateLoss() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where a plain commit would throw.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!mFinishSilence) {
            if (mPlayerBackground != null) {
                mPlayerBackground.setVisibility(View.GONE);
            }
            CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerWeakRef = new WeakReference<ViewGroup>(container);
        // Inflated without a parent, so the container is only remembered through the weak
        // reference and not attached here.
        return inflater.inflate(R.layout.ele_cs_course_player, null);
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            // The orientation is reset only when still attached, because getActivity returns null
            // after detach.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);
        dismissAllowingStateLoss();
    }

    @Override
    public void finishSilence() {
        mFinishSilence = true;
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);
        dismissAllowingStateLoss();
    }

    public String generateTag() {
        if (mTag == null) {
            // The pre-increment means the first tag ever made is "AbsPlayerDialogFragment2", and
            // the next new instance gets 3. Repeat calls on one instance return the cached tag.
            mTag = AbsPlayerDialogFragment.class.getSimpleName() + ++sIndex;
        }
        return mTag;
    }
    @Override
    public FragmentManager getSupportFragmentManager() {
        // Nested fragments that the player adds are managed inside this fragment instead of by the
        // host activity.
        return getChildFragmentManager();
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Does nothing here. Subclasses decide what back means in each mode.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the current full-screen state so sizes are taken from the new screen
        // dimensions. The guard skips calls that arrive before afterCreate has found the player or
        // after the fragment has detached.
        if (mCoursePlayer != null && getActivity() != null) {
            setFullScreen(mIsFullScreen);
        }
    }

    /**
     * 进入全屏时的处理
     */
    protected void onEnterFullScreen() {
        EventBus.postEvent("com.nd.hy.android.platform.course.PlayerFullScreenChanged", true);
    }

    /**
     * 退出全屏时的处理
     */
    protected void onExitFullScreen() {
        EventBus.postEvent("com.nd.hy.android.platform.course.PlayerFullScreenChanged", false);
    }

    protected void open(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource) {
        open(platformCourseInfo, platformResource, -1L);
    }

    protected void open(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource, long mLocation) {
        // The player is started before open. ResourceProvider carries the course, the resource and
        // the start position, where -1 means none.
        mCoursePlayer.start();
        mCoursePlayer.open(new ResourceProvider(platformCourseInfo, platformResource, mLocation));
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(View.VISIBLE);
        }
    }

    protected void readyPlayer() {
        // Stopping first ends any previous playback before the delegate, resource type, cover,
        // scale type, plugin path, user and exercise player are applied. ready is called only
        // after all of these are set.
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this).setResourceType(mPlatformResource.getType());
        mCoursePlayer.setCover(mPlatformCourseInfo.getImageUrl());
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.setPluginPath(mPluginPath);
        mCoursePlayer.setUserId(mUserId);
        mCoursePlayer.setExercisePlayer(mExercisePlayer);
        mCoursePlayer.ready();
    }


    /**
     * 启动 AbsPlayerDialogFragment，可以是全屏启动，也可以是普通启动
     */
    @Override
    public void start(Bundle savedInstanceState) {

        // A saved state replaces the arguments wholesale, and RestoreUtil then fills the @Restore
        // fields from it, so arguments and fields agree afterwards.
        if (savedInstanceState != null) {
            getArguments().clear();
            getArguments().putAll(savedInstanceState);
            RestoreUtil.loadState(savedInstanceState, this);
        }

        readyPlayer();

        // Layout is applied after the player is configured and before the resource opens, so the
        // player already has its final size when loading starts.
        setFullScreen(mIsFullScreen);

        open(mPlatformCourseInfo, mPlatformResource, mLocation);
        try {
            // Finds the expander through MethodBridge, then fetches the plugin's own instance by
            // its app id and reports the OPEN action. Any exception, such as a null expander or an
            // absent plugin, is printed and ignored, so playback is not affected.
            CourseStudyExpander expander = (CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
            CourseStudyExpander pluginExpander = (CourseStudyExpander) PluginServices.getInstance()
                    .getPluginApplication(expander.getAppId()).getPluginContext().get();
            pluginExpander.onResourceAction(OnResourceListener.Action.OPEN, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void stop() {
        // Guarded because stop can be reached before afterCreate has found the player.
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
        }
    }

}
