/*
 * Starts course resources inside a FragmentActivity and decides how each one is shown. start first
 * checks that a downloaded file suits the active video engine or document type, and shows a
 * re-download dialog when it does not. playResource then picks one of four paths: an offline
 * player activity, a web view for URL resources, a new full-screen or embedded player dialog
 * fragment, or the player that is already running. The static weak reference
 * sCoursePlayerSoftReference marks a running player and is shared by every launcher.
 * mCurrentConfig holds the config last played. Config objects are built with ConfigBuilder.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.hermes.frame.view.Navigator;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayerLauncher {

    /**
     * Static, so every launcher sees the same player; isRunning treats any non-null value as
     * running, and within this class it is only ever cleared, in stopSilence.
     */
    public static WeakReference<ICoursePlayerContainer> sCoursePlayerSoftReference;
    FragmentActivity mFragmentActivity;
    /**
     * Set on each play path; set to null for URL launches and by stop and stopSilence.
     */
    Config mCurrentConfig;
    /**
     * Handed to each newly created player dialog fragment in playResource.
     */
    View mPlayerBackground;

    public CoursePlayerLauncher(@NonNull FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Packs the config into the argument keys the player fragment reads; location is the start
     * position, -1 when start(Config) is used. mAutoFullScreen is never copied by
     * ConfigBuilder.build, so built configs pass false.
     */
    private Bundle buildPlayerBundle(Config config, boolean isFullScreen, long location) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("course", config.mPlatformCourseInfo);
        bundle.putSerializable("resource", config.mPlatformResource);
        bundle.putSerializable("scaleType", config.mScaleType);
        bundle.putInt("width", config.mMiniWidth);
        bundle.putInt("height", config.mMiniHeight);
        bundle.putBoolean("fullScreen", isFullScreen);
        bundle.putBoolean("autoFullScreen", config.mAutoFullScreen);
        bundle.putString("pluginPath", config.mPluginPath);
        bundle.putString("userId",config.mUserId);

        bundle.putSerializable("exercisePlayer", config.mExercisePlayer);

        bundle.putLong("location",location);
        return bundle;
    }

    /*@definition: 资源下载后检查文件类型*/
    private boolean checkDocumentFileType(DownloadTask downloadTask) {
        // Takes the URI of the first resource tagged "document"; if no resource has that tag, the
        // check passes.
        List<DownloadResource> downloadResources = downloadTask.getResources();

        String fileUrl = null;
        for (DownloadResource resource : downloadResources) {

            if ("document".equals(resource.getExtraData())) {
                fileUrl = resource.getUri();
                break;
            }
        }

        if (fileUrl != null) {

            // Reads only the first repository, so a task with no repositories throws here and not
            // in the catch blocks below.
            ResourceRepository repository = downloadTask.getRepositories().get(0);

            try {
                // Any JSON or mapping failure is printed and falls through to return true, so
                // unreadable metadata never triggers the re-download dialog.
                String jsonStr = new JSONObject(repository.getExtraData()).getString("repoExtraDataDocument");

                if (jsonStr != null) {

                    DocumentResource document = DownloadHelper.getMapperInstance().readValue(jsonStr, DocumentResource.class);

                    // Only document type 1 is checked. For example, a URL containing ".pdf" while
                    // getDocType() returns "image" fails. A URL containing neither substring
                    // passes.
                    if (document.getDocumentType() == 1) {
                        String docType = DownloadHelper.getDocType();
                        if (fileUrl.indexOf(".pdf") != -1) {
                            if (!docType.equals("pdf")) {
                                return false;
                            }
                        }
                        if (fileUrl.indexOf(".jpg") != -1) {
                            if (!docType.equals("image")) {
                                return false;
                            }
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private boolean checkDownloadFileType(Config config) {
        // Without a task in the config, the task is looked up by resource type and uuid. With one,
        // the resource is rebuilt from the task, so the type check follows the downloaded data
        // rather than the config.
        DownloadTask downloadTask = config.mDownloadTask;
        PlatformResource platformResource = config.mPlatformResource;

        if (downloadTask == null) {
            downloadTask = DownloadHelper.getDownloadTask(config.mPlatformResource.getType(), config.mPlatformResource.getUuid());
        } else {
            platformResource = new ResourceProvider(downloadTask).getPlatformResource();
        }

        // The check passes when no task is found or the type is neither video nor document.
        if (downloadTask != null && platformResource != null) {
            if (platformResource.getType() == ResourceType.VIDEO || platformResource.getType() == ResourceType.NDR_VIDEO) {
                return checkVideoFileType(downloadTask);
            } else if (platformResource.getType() == ResourceType.DOCUMENT || platformResource.getType() == ResourceType.NDR_DOCUMENT) {
                return checkDocumentFileType(downloadTask);
            }
        }

        return true;
    }

    /*@Definition: 资源下载后检查文件类型*/
    private boolean checkVideoFileType(DownloadTask downloadTask) {
        // Uses the URI of the first resource tagged "video"; with none, the check passes.
        List<DownloadResource> downloadResources = downloadTask.getResources();
        String fileUrl = null;
        for (DownloadResource resource : downloadResources) {

            if ("video".equals(resource.getExtraData())) {
                fileUrl = resource.getUri();
                break;
            }
        }

        if (fileUrl != null) {

            EngineType engineType = VideoEngineManager.getEngineType();

            // The match is a substring search anywhere in the URI. Under the ORIGINAL engine
            // "lesson.f4v" fails, and under VLC or VLC_NEW "lesson.mp4" fails. Other engines
            // accept any file.
            if (engineType == EngineType.ORIGINAL) {

                if (fileUrl.indexOf("f4v") != -1) {
                    return false;
                }

            } else if (engineType == EngineType.VLC || engineType == EngineType.VLC_NEW) {
                if (fileUrl.indexOf("mp4") != -1) {
                    return false;
                }
            }
        }

        return true;
    }

    private boolean getFullScreenType(Config config) {

        /*@definition: 屏幕类型*/
        boolean isFullScreen = true;

        // mFullScreen is a bit mask. 0 means never full screen and 7 means always. Otherwise bit 1
        // covers video, bit 2 documents and bit 4 exercises, and every other type is embedded. For
        // example, 5 gives full screen for video and exercises but not for documents.
        if (config.mFullScreen == 0) {

            isFullScreen = false;
        } else if (config.mFullScreen != 7) {
            if (config.mPlatformResource.getType() == ResourceType.VIDEO || config.mPlatformResource.getType() == ResourceType.NDR_VIDEO) {

                if ((config.mFullScreen & 1) != 1) {
                    isFullScreen = false;
                }
            } else if (config.mPlatformResource.getType() == ResourceType.DOCUMENT || config.mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {

                if ((config.mFullScreen & 2) != 2) {
                    isFullScreen = false;
                }
            } else if (config.mPlatformResource.getType() == ResourceType.EXERCISE || config.mPlatformResource.getType() == ResourceType.NDR_EXERCISE) {

                if ((config.mFullScreen & 4) != 4) {
                    isFullScreen = false;
                }
            } else {
                isFullScreen = false;
            }
        }

        return isFullScreen;
    }

    private void playResource(Config config, long location) {

        // The offline path needs mDownloadTask to be non-null. It ignores the full-screen mask and
        // location, and hands only the task id, scale type, plugin path and user id to
        // CoursePlayerActivity.
        if (config.mOffline) {
            mCurrentConfig = config;
            Navigator navigator = new Navigator(mFragmentActivity);

            Bundle bundle = new Bundle();
            bundle.putLong("downloadTaskId", mCurrentConfig.mDownloadTask.getTaskId());
            bundle.putSerializable("scaleType", mCurrentConfig.mScaleType);
            bundle.putString("pluginPath", mCurrentConfig.mPluginPath);
            bundle.putString("userId",mCurrentConfig.mUserId);
            navigator.to(CoursePlayerActivity.class).with(bundle).go();
            return;
        }

        boolean isFullScreen = getFullScreenType(config);

        if (!isRunning()) {

            if (config.mPlatformResource.getType() == ResourceType.URL || config.mPlatformResource.getType() == ResourceType.NDR_URL) {

                mCurrentConfig = null;

                WebViewActivity.start(mFragmentActivity, config.mPlatformCourseInfo, config.mPlatformResource);
            } else {

                mCurrentConfig = config;
                Bundle bundle = buildPlayerBundle(mCurrentConfig, isFullScreen, location);
                // The mask from getFullScreenType decides which fragment class is created; the
                // fragment replaces whatever sits in mContainerId.
                AbsPlayerDialogFragment fragment = isFullScreen ? FullScreenPlayerDialogFragment.newInstance(bundle) : SimplePlayerDialogFragment.newInstance(bundle);
                fragment.setPlayerBackground(mPlayerBackground);

                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.replace(mCurrentConfig.mContainerId, fragment, fragment.generateTag());
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, at the cost of it not being restored.
                transaction.commitAllowingStateLoss();
            }

        } else {

            // For the same resource type, the running player is reused and keeps its current
            // full-screen state; the mask is not re-evaluated.
            if (mCurrentConfig != null && mCurrentConfig.mPlatformResource.getType() == config.mPlatformResource.getType()) {

                mCurrentConfig = config;
                Bundle bundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen(), location);
                sCoursePlayerSoftReference.get().start(bundle);
            } else if (config.mPlatformResource.getType() == ResourceType.URL || config.mPlatformResource.getType() == ResourceType.NDR_URL) {

                // Stops the running player and then re-enters playResource.
                stop();
                playResource(config, location);
            } else {

                // When the running fragment's class already matches the wanted mode, it is stopped
                // and restarted in place with the new bundle.
                if ((isFullScreen && sCoursePlayerSoftReference.get() instanceof FullScreenPlayerDialogFragment)
                        || (!isFullScreen && sCoursePlayerSoftReference.get() instanceof SimplePlayerDialogFragment)) {

                    mCurrentConfig = config;
                    Bundle bundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen(), location);
                    sCoursePlayerSoftReference.get().stop();
                    sCoursePlayerSoftReference.get().start(bundle);
                } else {

                    // stopSilence nulls the static reference, so the recursive call takes the
                    // not-running branch and builds a fragment of the other class.
                    stopSilence();
                    playResource(config, location);
                }
            }
        }
    }

    private void showReDownloadDialog(Config config, ReDownloadDialogFragment.OnReDownloadListener listener) {

        // The dialog is found by its class's simple name, which is also the tag used when adding
        // it, so at most one is tracked.
        ReDownloadDialogFragment dialogFragment = (ReDownloadDialogFragment) mFragmentActivity.getSupportFragmentManager().findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName());

        if (dialogFragment == null) {
            dialogFragment = new ReDownloadDialogFragment(config);
        } else if (dialogFragment.isVisible()) {
            return;
        }

        // A dialog that is added but not visible is dismissed and replaced, so the new config is
        // shown.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = new ReDownloadDialogFragment(config);
        }

        dialogFragment.setOnReDownloadListener(listener);
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, ReDownloadDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Like stop, but calls finishSilence and also clears the static reference, so isRunning
     * becomes false straight away.
     */
    private void stopSilence() {
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finishSilence();
        }
        sCoursePlayerSoftReference = null;
        mCurrentConfig = null;
    }

    @Nullable
    public Config getCurrentConfig() {
        return mCurrentConfig;
    }

    /**
     * True only while a player is running and the current config's resource has the same uuid as
     * the argument.
     */
    public boolean isResourceOpening(@NonNull PlatformResource platformResource) {
        return isRunning() && mCurrentConfig != null &&
                mCurrentConfig.mPlatformResource != null && mCurrentConfig.mPlatformResource.getUuid().equals(platformResource.getUuid());
    }

    public boolean isRunning() {
        return sCoursePlayerSoftReference != null;
    }

    public boolean isSupport(ResourceType type) {
        return CoursePlayerProvider.isSupport(type);
    }

    /**
     * Forwards the press only when the reference and its referent both exist; otherwise it does
     * nothing.
     */
    public void onBackPressed() {

        if (sCoursePlayerSoftReference != null) {

            ICoursePlayerContainer coursePlayerContainer = sCoursePlayerSoftReference.get();
            if (coursePlayerContainer != null) {
                coursePlayerContainer.onBackPressed();
            }
        }
    }

    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    /**
     * Records the config without playing anything, so getCurrentConfig still reports it.
     */
    public void setUnSupportResourceConfig(@NonNull Config config) {
        mCurrentConfig = config;
    }

    /**
     * 启动资源
     */
    public void start(@NonNull Config config) {
        start(config,-1);
    }

    /**
     * The file-type check runs before anything is shown. On a mismatch, the dialog's listener
     * decides between playing anyway and re-downloading. location is final so the listener can
     * reuse it.
     */
    public void start(@NonNull Config config, final long location){
        if (checkDownloadFileType(config)) {
            playResource(config, location);
        } else {
            showReDownloadDialog(config, new ReDownloadDialogFragment.OnReDownloadListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPlay(@NonNull DialogFragment fragment, @NonNull Config config) {
                    fragment.dismissAllowingStateLoss();
                    // Plays the dialog's config even though the file failed the type check.
                    mCurrentConfig = config;
                    playResource(mCurrentConfig, location);
                }

                @Override
                public void onReDownload(@NonNull DialogFragment fragment, @NonNull Config config) {
                    fragment.dismissAllowingStateLoss();
                    mCurrentConfig = config;

                    // Repeats the task lookup done in checkDownloadFileType. The re-download is
                    // requested by task id and playback starts at once, without waiting for the
                    // download.
                    DownloadTask downloadTask = mCurrentConfig.mDownloadTask;
                    if (downloadTask == null) {
                        downloadTask = DownloadHelper.getDownloadTask(mCurrentConfig.mPlatformResource.getType(), mCurrentConfig.mPlatformResource.getUuid());
                    }

                    DownloadManager.getInstance().reDownload(downloadTask.getTaskId());
                    playResource(mCurrentConfig, location);
                }
            });
        }
    }

    /**
     * Stops and finishes the player but, unlike stopSilence, leaves the static reference in place.
     */
    public void stop() {
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finish();
        }
        mCurrentConfig = null;
    }

    /**
     * Collects settings and copies them into a fresh Config on each build call, so one builder can
     * produce several configs. mAutoFullScreen is not set here.
     */
    public static class ConfigBuilder {

        int mContainerId;
        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource mPlatformResource;
        DownloadTask mDownloadTask;
        String mPluginPath;
        boolean mOffline;
        int mFullScreen;
        int mMiniWidth;
        int mMiniHeight;
        ScaleType mScaleType;
        String mUserId;

        /*@definition: 习题在线播放器*/
        private Class<? extends Fragment> mExercisePlayer;

        public ConfigBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Config build() {

            Config config = new Config();
            config.mContainerId = mContainerId;
            config.mPlatformCourseInfo = mPlatformCourseInfo;
            config.mPlatformResource = mPlatformResource;
            config.mDownloadTask = mDownloadTask;
            config.mPluginPath = mPluginPath;
            config.mOffline = mOffline;
            config.mFullScreen = mFullScreen;
            config.mMiniWidth = mMiniWidth;
            config.mMiniHeight = mMiniHeight;
            config.mScaleType = mScaleType;
            config.mUserId = mUserId;

            config.mExercisePlayer=mExercisePlayer;

            return config;
        }


        public ConfigBuilder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public ConfigBuilder setDownloadTask(DownloadTask downloadTask) {
            mDownloadTask = downloadTask;
            return this;
        }

        public ConfigBuilder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            mExercisePlayer = exercisePlayer;
            return this;
        }

        /**
         * The bit mask read by getFullScreenType.
         */
        public ConfigBuilder setFullScreen(int fullScreen) {
            mFullScreen = fullScreen;
            return this;
        }

        /**
         * Passed as "width" and "height" in the player bundle.
         */
        public ConfigBuilder setMiniSize(int miniWidth, int miniHeight) {
            mMiniWidth = miniWidth;
            mMiniHeight = miniHeight;
            return this;
        }

        public ConfigBuilder setOffline(boolean offline) {
            mOffline = offline;
            return this;
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo) {
            mPlatformCourseInfo = platformCourseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource platformResource) {
            mPlatformResource = platformResource;
            return this;
        }

        public ConfigBuilder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        /**
         * Ignores its argument and changes nothing.
         */
        @Deprecated
        public ConfigBuilder setReaderFitWidth(boolean readerFitWidth) {
            return this;
        }

        public ConfigBuilder setScaleType(@NonNull ScaleType scaleType) {
            mScaleType = scaleType;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            mUserId = userId;
            return this;
        }

    }


    /**
     * Its fields are package-private and read directly by the launcher; setPlatformResource is its
     * only public mutator.
     */
    public static class Config {
        int mContainerId;
        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource mPlatformResource;
        DownloadTask mDownloadTask;
        String mPluginPath;
        boolean mOffline;
        int mFullScreen;
        int mMiniWidth;
        int mMiniHeight;
        ScaleType mScaleType;

        boolean mAutoFullScreen;
        String mUserId;
        /*@definition: 习题在线播放器*/
        private Class<? extends Fragment> mExercisePlayer;

        public Config() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setPlatformResource(PlatformResource platformResource) {
            mPlatformResource = platformResource;
        }
    }
}
