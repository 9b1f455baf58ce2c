/*
 * Player dialog fragment that always opens in full screen. onCreate marks it full screen and calls
 * onEnterFullScreen. setFullScreen(true) picks a screen orientation from the resource type and
 * stretches the container to the screen height minus the status bar. setFullScreen(false) and the
 * back key both end in finish, which stops the player before the base finish and then calls
 * onExitFullScreen.
 */
package com.nd.hy.android.platform.course.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.utils.CourseCoreScreenUtil;
import com.nd.sdp.imapp.fix.Hack;

public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment {

    public FullScreenPlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FullScreenPlayerDialogFragment newInstance(Bundle bundle) {
        FullScreenPlayerDialogFragment fragment = new FullScreenPlayerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finish() {

        // The player is stopped before the base class tears down, and onExitFullScreen runs last.
        mCoursePlayer.stop();
        super.finish();

        onExitFullScreen();
    }

    @Override
    public void onBackPressed() {
        setFullScreen(false);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFullScreen = true;
        onEnterFullScreen();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setFullScreen(boolean isFullScreen) {

        mIsFullScreen = isFullScreen;
        // The navigation state is applied before the orientation and layout changes, and also when
        // the activity is null.
        CourseCoreScreenUtil.setNavigation(getActivity(), isFullScreen);

        FragmentActivity activity = getActivity();
        if (activity != null) {

            // Video follows the sensor but stays landscape, documents may rotate freely, and any
            // other type is forced to portrait and logs a warning.
            if (mPlatformResource.getType() == ResourceType.VIDEO || mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (mPlatformResource.getType() == ResourceType.DOCUMENT || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (isFullScreen) {
            // params[0] is used as the width and params[1] as the height. For example, {1080,
            // 1920} with a 72-pixel status bar gives a 1080 by 1848 container.
            int[] params = AndroidUtil.getScreenDimention(getContext());
            int width = params[0];
            int height = params[1];

            ViewGroup.LayoutParams layoutParams = mContainerWeakRef.get().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height - AndroidUtil.getStatusBarHeight(getContext());
            mContainerWeakRef.get().setLayoutParams(layoutParams);

            // Only the background's height is matched to the container; its width is left
            // unchanged.
            if (null != mPlayerBackground) {
                ViewGroup.LayoutParams backgroundLayoutParams = mPlayerBackground.getLayoutParams();
                backgroundLayoutParams.height = layoutParams.height;
                mPlayerBackground.setLayoutParams(backgroundLayoutParams);
            }
        } else {
            // Leaving full screen ends this fragment rather than shrinking it.
            finish();
        }

    }
}
