/*
 * Switches an embedded course player between an inline box and a full-screen layout, and sets the
 * activity orientation to suit the kind of resource being played. setFullScreen resizes the
 * container and the optional background view, asks changeOrientation for the matching orientation,
 * and then fires the base class enter or exit hook. onBackPressed first drops back from full
 * screen and closes the player only on a press made while inline. start applies a one-time
 * automatic full-screen request after the base class has opened the resource.
 */
package com.nd.hy.android.platform.course.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.utils.CourseCoreScreenUtil;

public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public SimplePlayerDialogFragment() {
    }

    /**
     * 根据视频资源或者文档资源的横竖屏情况来切换横竖屏
     */
    private void changeOrientation(boolean isFullScreen) {
        // 根据视频资源或者文档资源的横竖屏情况来切换横竖屏
        if (mPlatformResource.getType() == ResourceType.VIDEO
                || mPlatformResource.getType() == ResourceType.NDR_VIDEO) { // 处理视频
            getActivity().setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT
                || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) { // 处理文档
            if (isFullScreen) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 启动 AbsPlayerDialogFragment
     */
    public static SimplePlayerDialogFragment newInstance(Bundle args) {

        // The Bundle becomes the fragment arguments. The base start replaces those arguments only
        // when it is handed a non-null saved state.
        SimplePlayerDialogFragment fragment = new SimplePlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // While inline, back stops playback and removes the fragment. In full screen it only
        // shrinks to the inline size, so playback continues.
        if (!isFullScreen()) {
            stop();
            finish();
        } else { // fullscreen
            setFullScreen(false);
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        CourseCoreScreenUtil.setNavigation(getActivity(), isFullScreen);
        this.mIsFullScreen = isFullScreen;

        // In full screen the orientation is requested before the screen size is read. If the
        // rotation lands later, the base onConfigurationChanged calls this method again with the
        // new dimensions. The height leaves room for the status bar: a 1080x1920 screen with a
        // 60px status bar gives 1080x1860. Inline mode restores mMinWidth and mMinHeight before
        // returning to portrait.
        ViewGroup.LayoutParams layoutParams = mContainerWeakRef.get().getLayoutParams();
        if (mIsFullScreen) {
            changeOrientation(isFullScreen);
            int[] dimention = AndroidUtil.getScreenDimention(getContext());
            int width = dimention[0];
            int height = dimention[1];
            layoutParams.width = width;
            layoutParams.height = height - AndroidUtil.getStatusBarHeight(getContext());
            mContainerWeakRef.get().setLayoutParams(layoutParams);
        } else {
            layoutParams.width = mMinWidth;
            layoutParams.height = mMinHeight;
            mContainerWeakRef.get().setLayoutParams(layoutParams);
            changeOrientation(isFullScreen);
        }

        // The background view follows the container height so both cover the same area.
        if (mPlayerBackground != null) {
            ViewGroup.LayoutParams bgParams = mPlayerBackground.getLayoutParams();
            bgParams.height = layoutParams.height;
            mPlayerBackground.setLayoutParams(bgParams);
        }
        if (mIsFullScreen) {
            onEnterFullScreen();
        } else {
            onExitFullScreen();
        }

    }

    /**
     * 启动 AbsPlayerDialogFragment，可以是全屏启动，也可以是普通启动
     */
    @Override
    public void start(Bundle savedInstanceState) {
        super.start(savedInstanceState);

        // The flag is cleared after use so later calls to start do not force full screen again.
        if (mIsAutoFullScreen) {
            setFullScreen(true);
            mIsAutoFullScreen = false;
        }
    }

}
