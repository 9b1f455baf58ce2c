/*
 * Runs the offline player page. onCreate finds the player view and passes the launch extras to
 * start, which looks up the download task, wraps it in a resource provider and sets up the player
 * before opening it. The page always reports full screen, so leaving full screen closes it, and
 * the player is stopped when the page is destroyed.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

/**
 * The offline player page: it plays a downloaded resource (its download task, "downloadTaskId") full
 * screen, with the plugins of "pluginPath".
 */
public class CoursePlayerActivity extends FragmentActivity implements ICoursePlayerContainer {
    private CoursePlayer mCoursePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_cs_activity_course_player);
        mCoursePlayer = (CoursePlayer) findViewById(R.id.cp_course_player);
        start(getIntent().getExtras());
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void start(Bundle bundle) {
        // Bundle.getLong returns 0 when "downloadTaskId" is absent, so the download manager is
        // then asked for task 0.
        DownloadTask task = DownloadManager.getInstance().getTask(bundle.getLong("downloadTaskId"));
        ResourceProvider provider = new ResourceProvider(task);
        // Stops whatever was playing first, since start can be called again on the same page to
        // play something else.
        mCoursePlayer.stop();
        // The type comes from the provider's platform resource and is set, like the other options,
        // before ready, start and open are called in that order.
        mCoursePlayer.setDelegate(this).setResourceType(provider.getPlatformResource().getType());
        // A missing "scaleType" extra gives null here.
        mCoursePlayer.setScaleType((ScaleType) bundle.getSerializable("scaleType"));
        mCoursePlayer.setPluginPath(bundle.getString("pluginPath"));
        mCoursePlayer.setUserId(bundle.getString("userId"));
        mCoursePlayer.ready();
        mCoursePlayer.start();
        mCoursePlayer.open(provider);
    }

    @Override
    public void stop() {
        mCoursePlayer.stop();
    }

    @Override
    public void finishSilence() {
        finish();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Only a request to leave full screen has an effect, and it closes the page; a request for
        // full screen changes nothing.
        if (!isFullScreen) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mCoursePlayer.stop();
        super.onDestroy();
    }
}
