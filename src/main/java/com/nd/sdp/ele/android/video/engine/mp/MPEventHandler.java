/*
 * Turns MediaPlayer callbacks into messages posted to a Handler on the main looper, so
 * handleMessage always runs on the main thread. There each message code becomes a VideoState plus
 * a numeric sub-state, which stateChanged forwards to MPEngine. Start of playback launches a 300
 * ms polling subscription; it compares the controller's time between ticks and posts MP_PLAYING or
 * MP_LOADING back through the same handler. release stops polling, sets a flag that makes
 * stateChanged drop any message handled afterwards, and clears the engine reference. The
 * constructor needs an engine whose getMediaPlayer returns a player.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.util.TransformerUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 由MediaPlayer内部生成的事件进行分发处理
 */
public class MPEventHandler extends Handler implements MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Message codes read from msg.what in handleMessage. They differ from the sub-state numbers
     * sent to the engine; for example MP_PAUSE (4) is reported as sub-state 33.
     */
    public static final int MP_PREPARE = 1;
    public static final int MP_PREPARED = 17;
    public static final int MP_PLAYING = 33;
    public static final int MP_LOADING = 34;
    public static final int MP_PLAY_START = 2;
    public static final int MP_PAUSE = 4;
    public static final int MP_FINISH = 5;
    public static final int MP_ERROR = 6;
    public static final int MP_BUFFING = 7;

    /**
     * 缓冲进度的标记位，共100个位置，初始值为0，缓冲到的百分比位置为1。
     **/
    private int[] bufferPercent;

    /**
     * Set to null by release, so callbacks that run later either check it or catch the resulting
     * exception.
     */
    private MPEngine mMPEngine;
    private boolean isRelease;

    /**
     * The current polling subscription. startPlayingListener stops the previous one first, so at
     * most one exists at a time.
     */
    private Subscription mPlayingSubscription;

    /**
     * @param mpEngine 由mpEngine传入SafeMediaPlayer实例
     */
    public MPEventHandler(MPEngine mpEngine) {
        // Binding to the main looper moves every event onto the main thread, whichever thread
        // MediaPlayer or the poller posts from.
        super(Looper.getMainLooper());
        this.mMPEngine = mpEngine;
        this.mMPEngine.getMediaPlayer().setOnBufferingUpdateListener(this);
        this.mMPEngine.getMediaPlayer().setOnCompletionListener(this);
        this.mMPEngine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        this.mMPEngine.getMediaPlayer().setOnSeekCompleteListener(this);
        this.mMPEngine.getMediaPlayer().setOnErrorListener(this);
        this.mMPEngine.getMediaPlayer().setOnInfoListener(this);
        // Slot percent-1 is set to 1 when that buffering percent is reported, so valid percents
        // are 1 to 100.
        this.bufferPercent = new int[100];
    }


    /***
     * 如果你获得的总时间与你请求的时间相差10秒之内，那么就是正常结束
     ***/
    private boolean isEarlyFinish() {
        // Returns false when the engine or player is missing, for example after release. Example:
        // total 120000 and current 100000 leave 20000, which exceeds 10000, so the finish counts
        // as early.
        boolean isEarlyFinish = false;
        if (mMPEngine != null && mMPEngine.getMediaPlayer() != null){
            int currentTime = mMPEngine.getMediaPlayer().getMPState().getCurrentTime();
            int totalTime = mMPEngine.getMediaPlayer().getMPState().getTotalTime();
            Log.e("mp-finish-time", currentTime+"|"+ totalTime);
            if (totalTime - currentTime > 10000){
                isEarlyFinish = true;
            }
        }
        return isEarlyFinish;
    }

    /**
     * Messages queued before release but handled after it are silently dropped here.
     */
    private void stateChanged(VideoState state, int mp, Object object) {
        if (!isRelease){
            mMPEngine.onStateChanged(state, mp, object);
        }
    }


    /**
     * 此代码来源于两方面：
     * 1，播放器内部产生的onInfo等回调
     * 2，调用MPEngine的接口等
     *
     * @param msg 消息内容
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case MP_FINISH:

                Logger.debug(this, "MP_FINISH");
                // An early finish is reported as sub-state 50 with an EARLY_COMPLETE ErrorInfo
                // whose extra info is the current time as text. A normal finish is sub-state 48
                // with no payload. The engine is known to be non-null inside this branch because
                // isEarlyFinish checked it.
                if (isEarlyFinish()) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorType(PlayErrorType.EARLY_COMPLETE);
                    errorInfo.setErrorDesc("视频播放提前结束");
                    errorInfo.setExtraInfo(mMPEngine.getMediaPlayer().getMPState().getCurrentTime() + "");

                    VideoState.Finish.setVideoState(50);
                    stateChanged(VideoState.Finish, 50, errorInfo);
                } else {
                    VideoState.Finish.setVideoState(48);
                    stateChanged(VideoState.Finish, 48, null);
                }

                // Polling stops on finish and on error so it cannot report playing or loading
                // afterwards.
                stopPlayingListener();
                break;
            case MP_ERROR:
                Logger.debug(this, "MP_ERROR");
                VideoState.Finish.setVideoState(50);
                // msg.obj is the value onError built with MpErrorHandler.getErrorType.
                stateChanged(VideoState.Finish, 50, msg.obj);
                stopPlayingListener();
                break;
            case MP_PREPARE:
                Logger.debug(this, "MP_PREPARE");
                VideoState.Preparing.setVideoState(0);
                stateChanged(VideoState.Preparing, 0, null);
                break;
            case MP_PREPARED:
                Logger.debug(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                stateChanged(VideoState.Preparing, 1, null);
                break;
            case MP_PLAY_START:
                Logger.debug(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);

                stateChanged(VideoState.Playing, 16, null);
                // release nulls the engine, so a late MP_PLAY_START starts no polling; polling
                // begins with a previous time of 0.
                if (mMPEngine != null) {
                    startPlayingListener(mMPEngine.getMediaPlayer(), 0);
                }
                break;
            case MP_BUFFING:
                Logger.debug(this, "MP_BUFFING");
                // Unlike the other cases, this one sets no sub-state on the VideoState constant.
                // It passes the buffering percent from arg1, boxed, as the payload of sub-state
                // 19.
                stateChanged(VideoState.Playing, 19, msg.arg1);
                break;
            case MP_PLAYING:
                Logger.debug(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                stateChanged(VideoState.Playing, 20, null);
                break;
            case MP_PAUSE:
                Logger.debug(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                stateChanged(VideoState.Pause, 33, null);
                break;
            case MP_LOADING:
                Logger.debug(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                // The loading payload is the float 0, not an int.
                stateChanged(VideoState.Playing, 17, 0f);
                break;
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        try {
            // The same width and height are passed for both size pairs. A null engine after
            // release ends up in the catch.
            mMPEngine.getFitSizer().setSize(width, height, width, height);
            Logger.debug(this, " onVideoSizeChanged width = " + width + " height = " + height);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }


    @Override
    public void onSeekComplete(MediaPlayer player) {
    }


    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        try {
            int index = percent;
            // A percent of 0 marks nothing. A percent above 100 throws; the catch then skips both
            // setStartPlayed and the MP_BUFFING event. Example: percent 37 sets bufferPercent[36].
            if (index > 0) {
                bufferPercent[index - 1] = 1;
            }

            // Any buffering update, whatever its percent, marks playback as started.
            mMPEngine.getMediaPlayer().getMPState().setStartPlayed(true);

            sendEvent(MPEventHandler.MP_BUFFING, percent);
            Logger.debug(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }


    @Override
    public void onCompletion(MediaPlayer player) {
        // Deciding between a normal and an early finish is left to handleMessage, where the
        // current and total times are read.
        sendEvent(MPEventHandler.MP_FINISH);//播放结束
        Logger.debug(this, "onCompletion = ");
    }


    /**
     * @param player 返回播放的MediaPlayer
     * @param what   错误码
     * @param extra  附加信息
     * @return 已上报错误时为true，否则为false
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {

        try {
            // When the pause-state current state equals 10, no error is reported and false is
            // returned.
            if (mMPEngine.getOnPauseMpState().getCurrentState() != 10){
                // The error event is queued before the release is scheduled, so it carries details
                // read from the live player.
                sendEvent(MPEventHandler.MP_ERROR, new MpErrorHandler().getErrorType(player, mMPEngine.getUrl(), what, extra));

                // defer runs release only when subscribed, on whatever schedulers
                // TransformerUtil's transformer applies. The empty handlers discard both the
                // result and any error from release.
                Observable.defer(new Func0<Observable<Object>>() {
                    @Override
                    public Observable<Object> call() {
                        mMPEngine.getMediaPlayer().release();
                        return Observable.just(null);
                    }
                }).compose(TransformerUtil.<Object>getsTransformer())
                  .subscribe(new Action1<Object>() {
                      @Override
                      public void call(Object o) {
                          ;
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          ;
                      }
                  });

                Logger.debug(this, " onError = " + what + ", " + extra);
                // Returning true keeps MediaPlayer from also calling onCompletion after this MP_ERROR.
                return true;
            }

        } catch (NullPointerException e) {
            // A null engine, for example after release, lands here and falls through to return
            // false.
            Logger.printStackTrace(e);
        }
        // Returning false makes MediaPlayer also call onCompletion, so an MP_FINISH can be queued
        // when no MP_ERROR was reported above.
        return false;
    }



    /**
     * @param mp    回调的播放实例
     * @param what  信息码
     * @param extra 附加信息
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.debug(this, " onInfo = " + what + ", " + extra);
        // Of all these codes, only MEDIA_INFO_VIDEO_RENDERING_START changes anything, by posting
        // MP_PLAYING. Every other case only logs, and every path returns false.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            /**MEDIA_INFO_STARTED_AS_NEXT加了@hide标记，使用int值*/
            case 2:
                Logger.debug(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                sendEvent(MP_PLAYING);

                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Logger.debug(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Logger.debug(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            /**以下三个常量加了@hide标记，使用int值*/
            case 803:
                Logger.debug(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case 900:
                Logger.debug(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
            case 703:
                Logger.debug(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
            //4.4才有的一些数值常量
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Logger.debug(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Logger.debug(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            /**MediaPlayer中没有对应的常量，使用int值*/
            case 860:
                Logger.debug(this, " onInfo --> 该视频无法解码");
                break;
        }
        return false;
    }


    public void release() {
        // Polling stops before the engine is cleared so that later ticks do not keep calling into
        // it.
        stopPlayingListener();
        isRelease = true;
        mMPEngine = null;
    }

    public void sendEvent(int event) {
        sendEmptyMessage(event);
    }

    public void sendEvent(int event, int param) {
        // The int goes into arg1 and arg2 is 0; handleMessage reads only arg1.
        sendMessage(obtainMessage(event, param, 0));
    }

    public void sendEvent(int event, Object obj) {
        sendMessage(obtainMessage(event, obj));
    }

    /***
     * 播放状态监听：每300毫秒比较一次播放时间，
     * 时间有变化时为正在播放，没有变化时为正在缓冲；出错时重新启动监听。
     ***/
    public void startPlayingListener(final SafeMediaPlayer player, final long mCurrentTime) {
        // Cancelling first keeps a repeated call from leaving two pollers posting events.
        stopPlayingListener();
        // A one-element array lets the anonymous mapper update the previous time across ticks.
        final long[] mPreTime = {mCurrentTime};
        // Without a scheduler argument, RxJava's interval ticks on the computation scheduler, so
        // the mapper runs off the main thread and reports through sendEvent.
        mPlayingSubscription = Observable.interval(300L, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        boolean isAlive = false;
                        // While the player is not playing, the tick emits false and leaves the
                        // previous time unchanged.
                        if (player.isPlaying()) {
                            /**此处可以播放，0.3秒前后时间不一致的时候，认为是播放状态**/
                            long time = mMPEngine.getVideoController().getTime();

                            // Example: previous 5000 and now 5300 posts MP_PLAYING and emits true.
                            // If the next tick still reads 5300, it posts MP_LOADING.
                            if (time == mPreTime[0]){/**时间一致的时候，则为缓冲状态**/
                                sendEvent(MPEventHandler.MP_LOADING);
                                Logger.debug(MPEventHandler.this, "视频播放状态监听 --> 正在缓冲...");
                            }else {
                                sendEvent(MPEventHandler.MP_PLAYING);
                                isAlive = true;
                                Logger.debug(MPEventHandler.this, "视频播放状态监听 --> 正在播放...");
                            }
                            mPreTime[0] = time;
                        }
                        return isAlive;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean aBoolean) {
                                   // The view color is set only on ticks where time advanced, and
                                   // only while the engine is still attached.
                                   if (aBoolean && mMPEngine != null) {
                                       mMPEngine.setVideoViewColor(0);
                                   }
                               }
                           },
                           new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Logger.printStackTrace(throwable);
                                   Logger.debug(MPEventHandler.this, "循环出错 --> 重新启动循环...");
                                   // The restart uses the original starting time as the baseline,
                                   // not the last time seen.
                                   startPlayingListener(player, mCurrentTime);
                               }
                           });
    }

    public void stopPlayingListener() {
        // Calling this more than once does nothing extra; the field is cleared only when a live
        // subscription was cancelled.
        if (mPlayingSubscription != null && !mPlayingSubscription.isUnsubscribed()) {
            mPlayingSubscription.unsubscribe();
            mPlayingSubscription = null;
        }
    }
}
