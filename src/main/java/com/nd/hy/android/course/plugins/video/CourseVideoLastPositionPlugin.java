/*
 * Offers to jump to a last play position received from a remote source when it differs from the
 * locally stored one by more than ten seconds. The prompt counts down and then seeks
 * automatically. The remote value arrives as a sticky event bus event, received while the plugin
 * is registered between onLoad and onUnLoad. The local value is read from shared preferences keyed
 * by video id. Cancel hides the prompt and stops the timer, accept seeks at once, and unloading
 * stops the timer.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.plugins.VideoPlayStrategyPlugin;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CourseVideoLastPositionPlugin extends VideoPlugin implements View.OnClickListener {
    private static final int COUNT_DOWN = 5;
    /**
     * Milliseconds; position differences up to ten seconds show no prompt.
     */
    private static final long TOLERANCE = 10 * 1000;
    private FrameLayout mFlRoot;
    private TextView mTvWarnContent;
    private TextView mTvCancel;
    private TextView mTvAccept;
    private SharedPreferences mSharedPreferences;
    /**
     * Kept so the accept button can seek to the value from the latest event.
     */
    private long mRemoteLastPosition;
    private Subscription mSubscription;
    /**
     * Seconds left in the prompt, reset on each sync and decremented by the timer.
     */
    private int mCountDown = COUNT_DOWN;
    private Context mContext;

    public CourseVideoLastPositionPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        mContext = context.getContext();
        // Local positions are read from the preferences file named after VideoPlayStrategyPlugin,
        // keyed by video id.
        mSharedPreferences = getContext().getSharedPreferences(VideoPlayStrategyPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private void hideAndStopCountDown() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        hide();
    }

    @ReceiveEvents(name = "get_video_last_position")
    private void onGetLastPositionFromRemote(long remoteLastPosition) {
        // Clears the sticky event so the same position is not delivered again on a later
        // registration.
        EventBus.clearStickyEvents("get_video_last_position");
        mRemoteLastPosition = remoteLastPosition;
        if (getVideo() == null) {
            return;
        }
        // A video with no stored entry counts as position 0.
        long localLastPosition = mSharedPreferences.getLong(getVideo().getVideoId(), 0);
        syncLastPosition(mRemoteLastPosition, localLastPosition);
    }

    private void seekToAndHideAndStopCountDown(long seekPosition) {
        hideAndStopCountDown();
        if (getVideoPlayer() != null) {
            seekTo(seekPosition);
        }
    }

    /**
     * For example, local 0 and remote 65000 differ by 65000, so the prompt shows. Ticks come once
     * per second: ticks one to five show 5 down to 1, and the sixth tick, about six seconds in,
     * seeks. Any earlier timer is unsubscribed first so only one countdown runs.
     */
    private synchronized void syncLastPosition(final long remoteLastPosition, long localLastPosition) {
        Log.d("RecordTime", "mLocalLastPosition = " + localLastPosition + " mRemoteLastPosition = " + remoteLastPosition);
        // 进行比较并进行跳转提示
        if (Math.abs(localLastPosition - remoteLastPosition) > TOLERANCE) {
            mCountDown = COUNT_DOWN;
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            show();
            mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (mCountDown > 0) {
                                updateWarnContent(remoteLastPosition, mCountDown);
                            } else {
                                seekToAndHideAndStopCountDown(remoteLastPosition);
                            }
                            mCountDown--;
                        }
                    });
        }
    }

    private void updateWarnContent(long remoteLastPosition, int countDown) {
        String content = mContext.getString(R.string.course_plt_last_position_warn, TimeUtils.millisToString(remoteLastPosition, false), countDown);
        // The views exist only after onCreated, so an earlier tick just skips the update.
        if (mFlRoot != null) {
            mFlRoot.setVisibility(View.VISIBLE);
            mTvWarnContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            hideAndStopCountDown();
        } else if (id == R.id.tv_accept) {
            seekToAndHideAndStopCountDown(mRemoteLastPosition);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mFlRoot = (FrameLayout) findViewById(R.id.fl_root);
        mTvWarnContent = (TextView) findViewById(R.id.tv_warn_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvAccept = (TextView) findViewById(R.id.tv_accept);
        mTvCancel.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        // Stops the timer before unloading so it cannot seek after the plugin is gone.
        hideAndStopCountDown();
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }
}
