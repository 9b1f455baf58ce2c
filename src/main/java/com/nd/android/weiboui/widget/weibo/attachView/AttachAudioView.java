/*
 * Shows a voice attachment as a tile with a duration label. It plays the clip when tapped, or
 * downloads it first if no local copy exists. onAudioClick checks three sources in order: the
 * cached audio file named after the attachment uri, the local storage path found by setAttachInfo,
 * and a remote download through Dentry into a ".tmp" file. downloadListener receives the download
 * result on the UI thread, renames the file to the cached name, and plays it through
 * animEndCommand once the loading animation ends. downloadPath and downloading are the shared
 * state that tie each callback to the current download. setAttachInfo must run before any tap
 * because it sets localFile and the display mode.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weiboui.MicroblogImageUploader;
import com.nd.android.weiboui.MusicPlayer;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.recorder.CirculateViewManager;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachDisplayOptions;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.io.File;
import java.util.UUID;

import utils.EventAspect;

/**
 * 微博附属音频视图
 *
 */
public class AttachAudioView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView, AttachViewFactory.MicroblogBindable {

    private ImageView contentImage;
    private ImageButton deleteButton;
    private NdLoading loading;
    private TextView durationText;
    private CirculateBackgroundView animView;
    private AttachInfo attachInfo;
    private AttachActionListener actionListener;
    private AttachDisplayOptions attachConfig;
    /**
     * Temp path of the download this view started, localFile's path plus ".tmp"; callbacks with
     * any other path are treated as someone else's download. setAttachInfo resets it to null, so
     * results from an earlier binding are ignored.
     */
    private String downloadPath;
    /**
     * Set when a download starts and cleared on success, failure or reset; while set, further taps
     * that need a download return early.
     */
    private boolean downloading;
    private File localFile; //下载下来的音频，文件名为uri。
    private String localPath; //下载完成后的音频路径，重命名失败时指向临时文件。
    private MicroblogVisibility visibility;
    private MicroblogInfoExt microblogInfo;
    private CheckBox secretCheck;
    private SecretCoverView coverView;
    private Context context;

    public AttachAudioView(Context context) {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Plays a local file while the circular animation counts through the clip's duration. If the
     * player refuses the file, the icon, which may have been hidden during download, comes back
     * and an error toast appears.
     */
    private void playAudio(String localPath) {
        CirculateViewManager.getInstance().show(animView);

        //其他音乐正在播放时先请求音频焦点
        if (MusicPlayer.getInstance().isMusicActive2(getContext())) {
            MusicPlayer.getInstance().requestAudioFocus2(getContext());
        }
        // The animation runs for attachInfo.duration. Its observer updates the label each second
        // and restores the icon and full duration when it stops.
        if (MusicPlayer.getInstance().play(localPath)) {
            animView.setVisibility(VISIBLE);
            animView.startAnimation(attachInfo.duration);
        } else {
            //播放失败
            contentImage.setVisibility(VISIBLE);
            ToastUtils3.showToast(getContext(), R.string.weibo_play_audio_err);
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_attch_audio, this);
        setBackgroundResource(R.color.color14);
        durationText = (TextView) findViewById(R.id.tvDuration);
        coverView = (SecretCoverView) findViewById(R.id.view_coverage);
        contentImage = (ImageView) findViewById(R.id.ivContent);
        deleteButton = (ImageButton) findViewById(R.id.ibDelete);
        loading = (NdLoading) findViewById(R.id.ndLoading);
        animView = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        secretCheck = (CheckBox) this.findViewById(R.id.iv_secret);
        // Stopping the animation, whether by a tap or when the clip ends, brings back the icon and
        // the total duration in place of the running count.
        animView.setAnimationObserver(new CirculateBackgroundView.AnimationObserver() {

            @Override
            public void onStopped() {
                animView.setVisibility(GONE);
                contentImage.setVisibility(VISIBLE);
                updateDuration();
            }

            @Override
            public void onProgress(int secondPos) {
                durationText.setText(secondPos + "\"");
            }
        });
        animView.setOnAnimationClickListener(new CirculateBackgroundView.AnimationClickListener() {

            // Tapping the running animation stops playback; returning true marks the tap as
            // handled.
            @Override
            public boolean onClick(CirculateBackgroundView animation) {
                MusicPlayer.getInstance().stopPlayback();
                return true;
            }
        });
        animView.setSpeed(11);

        setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
    }

    private void updateDuration() {
        // Duration is stored in milliseconds and shown in whole seconds, truncated; 4500 shows as
        // 4" and a negative value shows as 0".
        long seconds = Math.max(attachInfo.duration / 1000, 0);//dur毫秒
        durationText.setText(seconds + "\"");
    }

    /**
     * Returns the tile to its idle voice-icon state: it releases the player if playback is showing
     * and ends any visible loading spinner as unsuccessful.
     */
    private void resetToVoiceIcon() {
        downloading = false;
        contentImage.setVisibility(VISIBLE);
        setBackgroundResource(R.color.color14);
        contentImage.setImageResource(R.drawable.social_weibo_icon_voice);

        if (animView.getVisibility() == VISIBLE) {
            MusicPlayer.getInstance().release();
            animView.setVisibility(GONE);
            animView.stop();
        }

        if (loading.getVisibility() == VISIBLE) {
            loading.finishLoading(false, null);
        }
    }

    public void onAudioClick() {
        // A tap while the animation is visible means "stop", so it never starts a second playback.
        if (animView.getVisibility() == VISIBLE) {
            MusicPlayer.getInstance().stopPlayback();
        } else {
            if (localFile.exists()) {
                //1 本地存在此音频文件
                playAudio(localFile.getPath());
            } else if (WeiboUtils.isExistingFile(attachInfo.getAudioOrVideoLocalStorageUri())) {
                //2 本地存储路径中存在文件
                playAudio(attachInfo.getAudioOrVideoLocalStorageUri());
            } else {
                //3需远程下载
                if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                    ToastUtils3.showToast(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                }
                if (downloading) {
                    return;
                }

                try {
                    // The attachment uri must parse as a UUID to address the remote file. A
                    // malformed uri throws IllegalArgumentException before any state changes, and
                    // the catch below shows the failure icon.
                    final UUID uuid = UUID.fromString(attachInfo.getUri());

                    // The flag and spinner are set before the download call so a synchronous
                    // failure callback can clear them again.
                    downloading = true;//防止重复点击
                    setBackgroundResource(R.color.color14);
                    contentImage.setVisibility(INVISIBLE);
                    loading.startLoading();
                    //resource download
                    downloadPath = localFile.getAbsolutePath() + ".tmp";
                    final Dentry dentry = new Dentry.DentryBuilder().setDentryId(uuid).build();
                    // In this mode a download session is fetched on a worker thread before the
                    // transfer starts. Guests, or a failed lookup, fall back to a plain download
                    // without a session.
                    if (WeiboComponent.PROPERTY_NEED_PANGLU_UPDOWN) {
                        new Thread() {
                            @Override
                            public void run() {
                                MicroblogImageSession session = null;
                                if (!WeiboEnvironment.isGuestUser()) {
                                    try {
                                        session = MicroblogImageUploader.getImageSession2(WeiboEnvironment.getRangeStart(), WeiboEnvironment.getRangeEnd());
                                    } catch (DaoException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    if (session == null) {
                                        Logger.d("AttachAudioView", "session is empty");
                                        Dentry.download(downloadPath, dentry, 0, false, null, downloadListener, null, null);
                                    } else {
                                        Dentry.download(downloadPath, dentry,
                                                0, false, null, downloadListener, null, null,
                                                MicroblogImageUploader.getSessionDirName(session), 0L, 1);
                                    }
                                } catch (final DaoException e) {
                                    e.printStackTrace();
                                    // A failure on the worker thread is posted back to this view
                                    // so the listener always updates the UI on the main thread.
                                    AttachAudioView.this.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadListener.onNotifyPostFail(null, downloadPath, false, e);
                                        }
                                    });
                                }
                            }
                        }.start();
                    } else {
                        Dentry.download(downloadPath, dentry, 0, false, null, downloadListener, null, null);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    contentImage.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    ToastUtils3.showToast(getContext(), R.string.weibo_audio_down_err);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    contentImage.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    //状态无可用网络，toast alert
                    ToastUtils3.showToast(getContext(), R.string.weibo_net_warn_no_network);
                    // Unlike the other failure paths, this one undoes the loading state here,
                    // because no listener callback follows.
                    loading.finishLoading(false, null);
                    downloading = false;
                    contentImage.setVisibility(VISIBLE);
                    return;
                } catch (DaoException e) {
                    e.printStackTrace();
                    downloadListener.onNotifyPostFail(null, downloadPath, false, e);
                }
            }
            // Logged whenever playback or a download starts, but not on a stop tap or any early
            // return above.
            EventAspect.statisticsEvent(context, "social_weibo_view_voice", null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibDelete) {
            if (actionListener != null) {
                actionListener.onAttachDelete(attachInfo);
            }
        } else if (v == this) {
            // Same contract as the add tile: a listener returning true consumes the tap and
            // nothing plays.
            if (actionListener == null || !actionListener.onAttachClick(AttachAudioView.this, attachInfo)) {
                onAudioClick();
            }
        } else if (id == R.id.view_coverage) {
            if (visibility != null) {
                // The cover's action depends on the visibility type: "follow" follows the author,
                // and any other type goes to the reward flow for that type. Both need
                // setMicroblogInfo to have supplied the microblog.
                if (visibility.getType().equals("follow")) {
                    MicroblogDataHelper.followUser(getContext(), microblogInfo.getUid(), null);
                } else {
                    MicroblogDataHelper.doRewardByType(StyleUtils.contextThemeWrapperToActivity(getContext()), microblogInfo,
                            visibility.getType(), 257);

                }
            }
        }
    }

    @Override
    public void setAttachActionListener(AttachActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachDisplayOptions options) {
        if (attachInfo != null && options != null) {
            this.attachInfo = attachInfo;
            this.attachConfig = options;
            // Deletable tiles only show the delete button. Otherwise the animation is sized to the
            // full width and half the height, and any playback or loading left from an earlier
            // binding is reset.
            if (this.attachConfig.deletable) {
                deleteButton.setVisibility(VISIBLE);
            } else {
                deleteButton.setVisibility(GONE);
                if (this.attachConfig.width > 0) {
                    animView.getLayoutParams().width = options.width;
                }
                if (this.attachConfig.height > 0) {
                    animView.getLayoutParams().height = options.height / 2;
                }
                resetToVoiceIcon();
            }
            updateDuration();

            // The cached file is named after the uri, so the same attachment maps to the same file
            // across bindings. The callback stores the local storage path that onAudioClick checks
            // second.
            localFile = WeiboEnvironment.getAudioFile(this.attachInfo.getUri());
            WeiboUtils.loadVideoPath(this.attachInfo.getUri(), new WeiboUtils.PathCallback() {
                @Override
                public void onPathReady(String url) {
                    AttachAudioView.this.attachInfo.setAudioOrVideoLocalStorageUri(url);
                }
            });
            downloadPath = null;
            visibility = this.attachInfo.getMicroblogVisibility();
            // Reads the microblogInfo field, so setMicroblogInfo must be called before
            // setAttachInfo for the cover to reflect the current microblog.
            new AttachSecretCover(coverView, secretCheck, null, visibility, microblogInfo, attachInfo, getContext()).refreshSecretState();
        }
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        this.microblogInfo = microblogInfo;
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener) {
        secretCheck.setTag(MicroblogComposeActivity.cbClickTag);
        secretCheck.setOnCheckedChangeListener(listener);
    }

    /**
     * Runs after the successful loading animation ends, so playback starts only once the spinner
     * has finished. It plays localPath when that path contains the attachment uri, and otherwise
     * only restores the icon.
     */
    private NdLoading.AnimEndCommand animEndCommand = new NdLoading.AnimEndCommand() {

        @Override
        public void execute() {
            contentImage.setImageResource(R.drawable.social_weibo_icon_voice);
            setBackgroundResource(R.color.color14);
            if (localPath.contains(attachInfo.getUri())) {
                //downloaded
                playAudio(localPath);
            } else {
                //只显示图标
                contentImage.setVisibility(VISIBLE);
            }
        }
    };
    private IDataProcessListener downloadListener = new IDataProcessListener() {

        @Override
        public void onNotifyBeginExecute(String key, String localPath,
                                         boolean uploadOption) {
        }

        @Override
        public void onNotifyPostExecute(String key, String localPath, boolean uploadOption, Object callbackObj) {
            // For this view's download, the temp file is renamed to the cached name. If the rename
            // fails, playback falls back to the temp file.
            if (downloadPath != null && localPath.equals(downloadPath)) {
                boolean success = new File(downloadPath).renameTo(localFile);
                AttachAudioView.this.localPath = success ? localFile.getAbsolutePath() : downloadPath;
                downloading = false;
                loading.finishLoading(true, animEndCommand);
            } else {
                // A finished download that belongs to another view has its ".tmp" suffix removed,
                // for example ".../x.tmp" becomes ".../x", so the leftover file becomes a usable
                // cached copy.
                int tmpPos = localPath.indexOf(".tmp");
                if (tmpPos != -1) {
                    String newPath = localPath.substring(0, tmpPos);
                    File unusualFile = new File(localPath);//异常中残留的文件
                    unusualFile.renameTo(new File(newPath));
                }
            }
        }

        @Override
        public void onNotifyPostFail(String key, String localPath, boolean uploadOption, Exception e) {
            if (downloadPath != null && localPath.equals(downloadPath)) {
                // DuplicateTaskException means the same file is already being fetched, so the tile
                // only returns to idle instead of showing the failure icon.
                if (e instanceof DuplicateTaskException) {
                    ToastUtils3.showToast(getContext(), R.string.weibo_audio_is_downloading);
                    resetToVoiceIcon();
                } else {
                    ToastUtils3.showToast(getContext(), R.string.weibo_audio_down_err);
                    loading.finishLoading(false, null);

                    downloading = false;
                    contentImage.setVisibility(VISIBLE);
                    contentImage.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                }
            }
            // Runs for every failure, matching or not, and deletes the partial file at the
            // reported path.
            File unusualFile = new File(localPath);//异常中残留的文件
            unusualFile.delete();
        }

        @Override
        public void onNotifyProgress(String key, String localPath,
                                     boolean uploadOption, long size, long progress) {
            // Only progress for this view's own download moves the spinner.
            if (downloadPath != null && localPath.equals(downloadPath)) {
                loading.updateProgress(size, progress);
            }
        }
    };
}
