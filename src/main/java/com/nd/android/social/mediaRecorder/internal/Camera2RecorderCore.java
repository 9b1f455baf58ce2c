/*
 * Records video through the camera2 API: it opens a camera chosen by facing, shows a repeating
 * preview on the RecorderTextureView that the Callback supplies, and records to a file with a
 * MediaRecorder fed from a surface. Control runs startCameraPreview → openCameraOverAPI21 →
 * mStateCallback.onOpened → startPreviewOver21, then startRecordMedia replaces the preview session
 * with one that also targets the recorder surface, and stopRecordMedia stops and releases the
 * recorder, camera and background thread. mRecordStatus is shared across these steps: 1 once
 * preview is configured, 2 while recording, 3 for a kept video, 4 after a forced too-short stop, 0
 * otherwise. Camera callbacks run on a HandlerThread, MediaRecorder.start runs on the UI thread
 * and the duration timer on its own executor. The RecorderOption is read while the camera opens,
 * so setRecorderOption has to come first.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.util.CameraHelper;
import com.nd.android.social.mediaRecorder.util.CommonUitls;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Camera2RecorderCore extends RecorderCommandConst{
    private static final String TAG = "Camera2RecrderCore";
    private static final int DEFAULT_ORIENTATIONS = 90;
    private static final int INVERSE_ORIENTATIONS = 270;
    /**
     * Maps display rotation (Surface.ROTATION_*) to the MediaRecorder orientation hint for a
     * sensor mounted at 90 degrees. For example, ROTATION_90 gives a hint of 0.
     */
    private static final SparseIntArray DEFAULT_ORIENTATIONS_ARRAY = new SparseIntArray();
    /**
     * The same mapping for a sensor mounted at 270 degrees, where each hint is offset by 180 from
     * the array above. For example, ROTATION_0 gives 270.
     */
    private static final SparseIntArray INVERSE_ORIENTATIONS_ARRAY = new SparseIntArray();
    
    static {
        DEFAULT_ORIENTATIONS_ARRAY.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS_ARRAY.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS_ARRAY.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS_ARRAY.append(Surface.ROTATION_270, 180);
        
        INVERSE_ORIENTATIONS_ARRAY.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS_ARRAY.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS_ARRAY.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS_ARRAY.append(Surface.ROTATION_270, 0);
    }
    
    /**
     * Bit rate given to every profile built outside exact mode: 768 × 1024 = 786,432 bits per
     * second.
     */
    private final int BIT_RATE = 768 * 1024;
    /**
     * Period of the recording timer, in seconds. The first tick also comes after this delay.
     */
    private final static int UPDATE_PERIOD = 1;
    
    /**
     * 预览视频尺寸
     */
    private Size mPreviewSize;
    
    /**
     * 在{@link #openCameraOverAPI21(int)}和{@link #releaseCamera()}的时候使用
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);
    
    /**
     * Created in initParam and also created lazily by getCameramanager.
     */
    private CameraManager mCameraManager;
    
    /**
     * 调用系统相机
     */
    private CameraDevice mCameraDevice;
    
    /**
     * 调用系统相机的参数
     */
    private CaptureRequest.Builder mPreviewBuilder;
    /**
     * Characteristics of the camera chosen last. Its stream map supplies the recording sizes, and
     * its sensor orientation is stored in mSensorOrientation.
     */
    private CameraCharacteristics mCameraCharacteristics;
    
    private Callback mCallback;
    
    private Context mContext;
    
    /**
     * 视频录制器
     */
    private MediaRecorder mMediaRecorder;
    
    /**
     * 如果手机支持视频录制，是会有这么一个东西的
     */
    private CamcorderProfile mCamcorderProfile;
    
    /**
     * 录制视频参数
     */
    private RecorderOption mRecorderOption;
    
    /**
     * 当前摄像头的类型
     */
    private int mCameraType = 0;
    /**
     * Unless this is set through setFlashModeEnable, setFlashModeOver21 leaves each request
     * without any flash or AE settings.
     */
    private boolean mFlashModeEnable = false;
    /**
     * One of "off", "torch" or "auto". Any other value makes setFlashModeOver21 set only
     * CONTROL_MODE.
     */
    private String mFlashMode = "off";
    
    /**
     * Whole seconds recorded. The timer increments it, and setVideoInfo and state restore assign
     * it.
     */
    private int mRecordDuration;
    
    /**
     * 当前状态
     */
    private int mRecordStatus = 0;
    
    /**
     * 最后生成的视频文件的绝对路径
     */
    private String mVideoFilePath;
    
    private RecorderTextureView mTextureView;
    /**
     * Gets the start, progress, stop and error events. Many paths call it without a null check, so
     * it has to be set before preview or recording starts.
     */
    private MediaRecordListener mMediaRecordListener;
    /**
     * Single-thread executor created anew for each recording by startTimer and shut down by
     * stopTimer.
     */
    private ScheduledExecutorService mSchedule;
    
    /**
     * The current capture session. It targets only the texture during preview and both the texture
     * and the recorder surface during recording.
     */
    private CameraCaptureSession mPreviewSession;
    private Surface mRecorderSurface;
    
    /**
     * Thread whose looper runs the camera device and session callbacks. startBackgroundThread
     * creates it on each open, and releaseCamera stops it.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    
    /**
     * Built once in initParam. It releases mCameraOpenCloseLock in every callback, which ends the
     * acquire made in openCameraOverAPI21.
     */
    private CameraDevice.StateCallback mStateCallback;
    
    /**
     * 支持视频录制分辨率
     */
    private List<Size> mVideoSize;
    
    /**
     * Read from SENSOR_ORIENTATION when a camera opens. It picks which orientation array
     * setUpMediaRecorder uses.
     */
    private Integer mSensorOrientation;
    
    public Camera2RecorderCore(@NonNull Context context, @NonNull Callback callback) {
        mContext = context;
        mCallback = callback;
        // The fields are assigned first and checked afterwards, so a null argument still fails
        // before initParam runs.
        if (mContext == null || mCallback == null) {
            throw new IllegalArgumentException("Context 和 Callback 参数不能为空");
        }

        // initParam asks the Callback for the texture view at once, so the Callback has to be
        // ready to supply it during construction.
        initParam();
    }
    
    /**
     * Closes the session and clears the field, so later calls see no session. Calling it again
     * does nothing.
     */
    private void closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }
    
    /**
     * Builds the profile once and caches it, so later calls return the same object even after a
     * camera switch. As a side effect it sets mPreviewSize, which the aspect-ratio and buffer-size
     * code depends on. It returns null only when no quality level yields a profile.
     */
    private CamcorderProfile getCamcorderProfile(){
        if(mCamcorderProfile == null){
            // Candidates are tried in this order. The second one depends on the requested width,
            // for example width 1280 gives QUALITY_HIGH and width 640 gives QUALITY_LOW.
            int[] qualityArray = new int[]{
                    CamcorderProfile.QUALITY_480P,
                    mRecorderOption.getVideoWidth() > 720 ? CamcorderProfile.QUALITY_HIGH : CamcorderProfile.QUALITY_LOW,
    
            };
            // The loop stops at the first candidate that returns a profile. A candidate that
            // throws is logged and skipped.
            for(int index = 0; index < qualityArray.length && mCamcorderProfile == null; index++){
                try {
                    mCamcorderProfile = CamcorderProfile.get(qualityArray[index]);
                } catch (Exception e) {
                    // 在某些手机上因为没有硬件支持这种方式会出错
                    e.printStackTrace();
                }
            }
    
            if(mCamcorderProfile == null){
                return null;
            }
            
            // In exact mode the requested size is used as it is, both for the encoded frames and
            // for the preview buffer.
            if(mRecorderOption.isExactly()) {
                mCamcorderProfile.videoFrameWidth = mRecorderOption.getVideoWidth();
                mCamcorderProfile.videoFrameHeight = mRecorderOption.getVideoHeight();
                mPreviewSize = new Size(mRecorderOption.getVideoWidth(), mRecorderOption.getVideoHeight());
    
                int bitRate = mRecorderOption.getVideoBitRate();
                // The requested bit rate is clamped to the range 192,000 to 720,000. For example,
                // 1,000,000 becomes 720,000 and 100,000 becomes 192,000.
                if (bitRate > 720 * 1000) {
                    mCamcorderProfile.videoBitRate = 720 * 1000;
                } else if (bitRate < 192 * 1000) {
                    mCamcorderProfile.videoBitRate = 192 * 1000;
                } else {
                    mCamcorderProfile.videoBitRate = bitRate;
                }
            }else{
                
                // 尚未获取相机参数时，按当前摄像头类型获取
                if(mCameraCharacteristics == null){
                    try {
                        // Index 0 of the id list stands for the back camera and index 1 for any
                        // other facing, the same choice openCameraOverAPI21 makes.
                        String[] ids = getCameramanager().getCameraIdList();
                        String cameraId;
                        if (mCameraType == CameraInfo.CAMERA_FACING_BACK) {
                            cameraId = ids[0];
                        } else {
                            cameraId = ids[1];
                        }
                        mCameraCharacteristics = getCameramanager().getCameraCharacteristics(cameraId);    
                    }catch (CameraAccessException e) {
                        e.printStackTrace();
                        Logger.e(TAG, e.getMessage());
                    }
                }
                
                StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    
                // The sizes the chosen camera can output to a MediaRecorder.
                // CameraHelper.getOptimalPreviewSizeOver21 picks from them using the requested
                // width and height.
                mVideoSize = new ArrayList<Size>(Arrays.asList(
                        map.getOutputSizes(MediaRecorder.class)));
                mPreviewSize = CameraHelper.getOptimalPreviewSizeOver21(mVideoSize, mRecorderOption.getVideoWidth(), mRecorderOption.getVideoHeight());
                
                // The recorded frame size follows the chosen preview size, so the recording and
                // the preview share the same dimensions.
                mCamcorderProfile.videoFrameWidth = mPreviewSize.getWidth();
                mCamcorderProfile.videoFrameHeight = mPreviewSize.getHeight();
            }

            mCamcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            // Only a profile built outside exact mode ends with BIT_RATE.
            if (!mRecorderOption.isExactly()) {
                mCamcorderProfile.videoBitRate = BIT_RATE;
            }
        }
        
        return mCamcorderProfile;
    }
    
    /**
     * Returns the cached system camera service, fetching it on first use.
     */
    private CameraManager getCameramanager(){
        if (mCameraManager == null) {
            mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        }
        
        return mCameraManager;
    }
    
    private void initParam() {
        
        // mTextureView is taken from the Callback here, once, and reused for every preview and
        // recording afterwards.
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        mTextureView = mCallback.onStartCameraPreviewV23();
        
        mStateCallback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                // The device is stored before the preview starts, because startPreviewOver21
                // returns early while mCameraDevice is null.
                mCameraDevice = camera;
                startPreviewOver21();
                // The lock is released after the preview session has been requested. Until then, a
                // releaseCamera call waits.
                mCameraOpenCloseLock.release();
            }
    
            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {
                // After a disconnect or an error, the lock is released and the device is closed
                // and cleared. No listener is told.
                mCameraOpenCloseLock.release();
                camera.close();
                mCameraDevice = null;
            }
    
            @Override
            public void onError(@NonNull CameraDevice camera, int error) {
                mCameraOpenCloseLock.release();
                camera.close();
                mCameraDevice = null;
            }
        };
    }
    
    /**
     * True when the recorded whole seconds fall below the option's minimum. For example, 2 seconds
     * against a minimum of 3 is too short.
     */
    private boolean isTooShort(){
        return mRecordDuration < mRecorderOption.getMinVideoDuration();
    }
    
    private MediaRecorder.OnInfoListener mOnInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            // Reaching the limit set by setMaxDuration stops the recording as a normal stop with
            // force false, which then follows the usual status and too-short rules.
            if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
                stopRecordMedia(false);
            }
        }
    };
    
    private MediaRecorder.OnErrorListener mOnErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            // On a recorder error, timing stops and the recorder and camera are released before
            // the listener is told, so the listener sees status 0 and no live camera.
            mRecordStatus = 0;
            stopTimer();
            releaseMediaRecorder();
            releaseCamera();
            mMediaRecordListener.onError(mVideoFilePath, "OnErrorListener Called, what=" + what, Integer.toString(extra));
        }
    };
    
    /**
     * Releases any open camera and starts a fresh background thread before opening. The lock is
     * taken here and released by mStateCallback, or here when the open is not requested, so only
     * one open is in flight at a time; a wait
     * longer than 2.5 s fails. Returns true once the open is requested, not once the device is
     * open.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean openCameraOverAPI21(int cameraType){
        Logger.i("Tag", "Try to acquire camera");
        // Closing any earlier camera also stops its background thread. Only after that is a fresh
        // thread started for the new device.
        releaseCamera();
        startBackgroundThread();
        mRecordStatus = 0;
        // Tracks whether this method still owns the lock. It becomes false once openCamera has
        // been called, because mStateCallback then releases it.
        boolean lockHeld = false;
        try {
            // Wait for camera to open
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            lockHeld = true;
            
            String[] ids = getCameramanager().getCameraIdList();
            String cameraId;
            if (cameraType == CameraInfo.CAMERA_FACING_BACK) {
                cameraId = ids[0];
            } else {
                // On a device that reports a single camera, asking for the front camera fails
                // here, without opening anything.
                if (ids.length < 2) {
                    return false;
                }
                cameraId = ids[1];
            }
            
            mCameraCharacteristics = getCameramanager().getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            mSensorOrientation = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            
            // Called for its side effect of setting mPreviewSize, which the aspect-ratio code
            // below reads.
            getCamcorderProfile();
            
            // In portrait the view's ratio is set with height and width swapped. For example, a
            // 1280×720 preview sets 720×1280.
            if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            }else{
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
            
            // The state callbacks run on the looper of the background thread.
            getCameramanager().openCamera(cameraId, mStateCallback, mBackgroundHandler);
            lockHeld = false;
        } catch (CameraAccessException e) {
            Logger.e("startCameraPreviewOver21", e.getMessage());
            return false;
        } catch (NullPointerException e) {
            Logger.e("startCameraPreviewOver21", e.getMessage());
            return false;
        } catch (InterruptedException e) {
            Logger.e("startCameraPreviewOver21", e.getMessage());
            return false;
        }catch(Exception e){
            Logger.e("startCameraPreviewOver21", e.getMessage());
            return false;
        } finally {
            // Covers every early return and exception thrown after the acquire, so a failed open
            // does not leave the lock held.
            if (lockHeld) {
                mCameraOpenCloseLock.release();
            }
        }

        return true;
    }
    
    /**
     * Holds the lock while tearing down, so it waits for any open still in progress to reach a
     * state callback. It closes the session, the device and the recorder, then joins the
     * background thread.
     */
    private void releaseCamera() {
        try {
            mCameraOpenCloseLock.acquire();
            closePreviewSession();
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // The thread is stopped last, after the device and session that post callbacks to it
            // are closed.
            stopBackgroundThread();
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked. The finally block still releases a
            // permit.
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }
    }
    
    /**
     * Resets the recorder before releasing it. releaseCamera, by contrast, only calls release.
     */
    private void releaseMediaRecorder(){
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Writes flash and auto-exposure settings into the builder, and also resubmits the repeating
     * preview when asked. It does nothing when flash is disabled, when the front camera is active,
     * or when the builder is null.
     */
    private void setFlashModeOver21(CaptureRequest.Builder builder, boolean isUpdatePreview){
        if(mFlashModeEnable && !isFontCamera() && builder != null) {
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            
            // "off" keeps auto-exposure on with the flash off, "torch" keeps the flash lit, and
            // "auto" lets auto-exposure fire the flash.
            if ("off".equals(mFlashMode)) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            } else if ("torch".equals(mFlashMode)) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else if ("auto".equals(mFlashMode)) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
    
            // Resubmitting uses mPreviewBuilder and mPreviewSession, and is skipped while no
            // preview session exists. setFlashMode passes that same builder.
            if(isUpdatePreview && mPreviewSession != null) {
                try {
                    // 第三个参数指定回调运行的线程
                    mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
                } catch (CameraAccessException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
    }
    
    /**
     * Creates the recorder, or resets the one that exists, and prepares it for surface video plus
     * microphone audio. The order of calls here follows what MediaRecorder requires: sources, then
     * profile, then limits, output and orientation, then prepare.
     */
    private void setUpMediaRecorder() throws IllegalStateException, IOException {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }
        
        mMediaRecorder.setOnInfoListener(mOnInfoListener);
        mMediaRecorder.setOnErrorListener(mOnErrorListener);
        
        CamcorderProfile profile = getCamcorderProfile();
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The profile carries the output format, the frame size and the bit rate chosen in
        // getCamcorderProfile.
        mMediaRecorder.setProfile(profile);
        
        // The option's maximum is in seconds, while setMaxDuration takes milliseconds. For
        // example, 15 becomes 15000.
        mMediaRecorder.setMaxDuration(mRecorderOption.getMaxVideoDuration() * 1000);
        
        // The output path is fetched anew for each recording, and it is the path sent with every
        // later listener event.
        mVideoFilePath = mRecorderOption.getVideoOutputPath(mContext);
        mMediaRecorder.setOutputFile(mVideoFilePath);
        
        // Casts the Context to an Activity to read the display rotation. Any cast failure is
        // caught in startRecordMedia.
        int rotation = ((Activity)(mContext)).getWindowManager().getDefaultDisplay().getRotation();
        // mSensorOrientation is unboxed here. A sensor orientation other than 90 or 270 leaves the
        // orientation hint unset.
        switch (mSensorOrientation) {
            case DEFAULT_ORIENTATIONS:
                mMediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS_ARRAY.get(rotation));
                break;
                
            case INVERSE_ORIENTATIONS:
                mMediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS_ARRAY.get(rotation));
                break;
        }
        
        // Once prepare succeeds, getSurface can supply the surface that startRecordMedia adds as a
        // capture target.
        mMediaRecorder.prepare();
    }

    /**
     * Each call replaces the thread and handler fields. openCameraOverAPI21 calls releaseCamera
     * first, which stops the previous thread.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }
    
    /**
     * Starts a repeating preview that targets only the texture. It returns without doing anything
     * if no device is open or if the texture has no SurfaceTexture yet.
     */
    private void startPreviewOver21(){
        if (null == mCameraDevice) {
            return;
        }
        
        try {
            closePreviewSession();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            if (texture == null) {
                return;
            }
            // Sizes the texture buffer to mPreviewSize so the camera's output matches the size
            // chosen in getCamcorderProfile.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
    
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
    
            Surface previewSurface = new Surface(texture);
            mPreviewBuilder.addTarget(previewSurface);
    
            // Flash settings go into the builder before the session exists. They take effect when
            // updatePreview submits the request.
            setFlashModeOver21(mPreviewBuilder, false);
    
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // Status 1 is set only once the session is configured and the preview repeats.
                    mRecordStatus = 1;
                    mPreviewSession = session;
                    updatePreview();
                }
    
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    mMediaRecordListener.onError(mVideoFilePath, "startPreviewOver21 error", null);
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            mMediaRecordListener.onError(mVideoFilePath, e.getMessage(), null);
        }
    }

    /**
     * Starts a fresh count from zero. Each tick runs on the executor thread, adds one second and
     * reports the new total, so the first report is 1 after one second.
     */
    private void startTimer(){
        stopTimer();
        mRecordDuration = 0;
        mSchedule = Executors.newSingleThreadScheduledExecutor();
        mSchedule.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        mRecordDuration++;
                        mMediaRecordListener.onRecordingUpdate(mVideoFilePath, mRecordDuration);
                    }
                },
                UPDATE_PERIOD,
                UPDATE_PERIOD,
                TimeUnit.SECONDS);
    }
    
    /**
     * Asks the looper to finish the messages already queued, then waits for the thread to end. If
     * that wait is interrupted, the fields keep their old thread and handler.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {return;}
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Shuts down the executor without waiting, so a tick that is already running may still report
     * once.
     */
    private void stopTimer(){
        if (mSchedule != null &&  !mSchedule.isShutdown()) {
            mSchedule.shutdown();
            mSchedule = null;
        }
    }
    
    /**
     * Submits mPreviewBuilder as the repeating request on the current session. The preview path
     * and the recording path both call it from onConfigured.
     */
    private void updatePreview() {
        if (null == mCameraDevice) {
            return;
        }
        
        try {
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            mMediaRecordListener.onError(mVideoFilePath, e.getMessage(), null);
        }
    }
    
    /**
     * Returns the stored mode string, even while flash is disabled or the front camera is active.
     */
    @Override
    public String getFlashMode(){
        return mFlashMode;
    }
    
    @Override
    public int getRecordDuration(){
        return mRecordDuration;
    }
    
    @Override
    public int getRecordStatus(){
        return mRecordStatus;
    }
    
    @Override
    public String getVideoFilePath(){
        return mVideoFilePath;
    }
    
    /**
     * True only when the current facing is CAMERA_FACING_FRONT.
     */
    @Override
    public boolean isFontCamera(){
        return mCameraType == CameraInfo.CAMERA_FACING_FRONT;
    }
    
    /**
     * True only for status 3, which stopRecordMedia and setVideoInfo set.
     */
    @Override
    public boolean isRecorded(){
        return mRecordStatus == 3;
    }
    
    @Override
    public boolean isRecording(){
        return mRecordStatus == 2;
    }
    
    /**
     * Restores the state that onSaveInstanceState stores under the same five keys. It does not
     * reopen the camera.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        if(savedInstanceState != null) {
            mCameraType = savedInstanceState.getInt("CameraType");
            mFlashMode = savedInstanceState.getString("FlashMode");
            mRecordStatus = savedInstanceState.getInt("RecordStatus");
            mVideoFilePath = savedInstanceState.getString("VideoFilePath");
            mRecordDuration = savedInstanceState.getInt("RecordDuration");
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
        if(outState != null) {
            outState.putInt("CameraType", mCameraType);
            outState.putString("FlashMode", mFlashMode);
            outState.putInt("RecordStatus", mRecordStatus);
            outState.putString("VideoFilePath", mVideoFilePath);
            outState.putInt("RecordDuration", mRecordDuration);
        }
    }
    
    /**
     * Releases the recorder with a reset first, then closes the camera and stops the background
     * thread.
     */
    @Override
    public void release(){
        releaseMediaRecorder();
        releaseCamera();
    }
    
    /**
     * The new mode is stored even when the builder is null. It is then applied by the next preview
     * or recording request.
     */
    @Override
    public void setFlashMode(String mode){
        this.mFlashMode = mode;
        setFlashModeOver21(mPreviewBuilder, true);
    }
    
    @Override
    public void setFlashModeEnable(boolean enable){
        mFlashModeEnable = enable;
    }
    
    @Override
    public void setMediaRecordListener(MediaRecordListener listener){
        mMediaRecordListener = listener;
    }
    
    @Override
    public void setRecorderOption(RecorderOption option){
        mRecorderOption = option;
    }
    
    /**
     * Marks an existing video as recorded. The duration is converted from milliseconds to whole
     * seconds, for example 12500 becomes 12.
     */
    @Override
    public void setVideoInfo(VideoInfo info){
        if (info != null) {
            mRecordStatus = 3;
            mVideoFilePath = info.getVideoFilePath();
            mRecordDuration = info.getVideoDuration() / 1000;
    
            // Later recordings resolve their output path from the option, which now holds this
            // file's path.
            mRecorderOption.setVideoOutputPath(mVideoFilePath);
        }
    }
    
    /**
     * Opens the camera facing mCameraType. The result only says whether the open was requested,
     * while the preview itself starts later in onOpened.
     */
    @Override
    public boolean startCameraPreview(){
        return openCameraOverAPI21(mCameraType);
    }
    
    /**
     * Needs an open device from an earlier preview. It closes the preview session before
     * setUpMediaRecorder, because the new session has to include the recorder surface.
     */
    @Override
    public void startRecordMedia(){
        if(mCameraDevice == null){
            mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
            return;
        }
        
        try {
            closePreviewSession();
            setUpMediaRecorder();
            // The buffer size is set again here, because this texture also feeds the new recording
            // session.
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            // TEMPLATE_RECORD replaces the preview builder. Later calls to setFlashMode therefore
            // change this recording request.
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            
    
            // Set up Surface for the camera preview
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            mPreviewBuilder.addTarget(previewSurface);
    
            // Set up Surface for the MediaRecorder
            mRecorderSurface = mMediaRecorder.getSurface();
            // Both surfaces are targets of the request and also outputs of the session. A surface
            // left out of the session list could not be a target.
            surfaces.add(mRecorderSurface);
            mPreviewBuilder.addTarget(mRecorderSurface);
    
            setFlashModeOver21(mPreviewBuilder, false);
    
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
    
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The repeating request is submitted before the recorder starts, so frames
                    // reach its surface as soon as it is running.
                    mPreviewSession = session;
                    updatePreview();
                    
                    Activity activity = CommonUitls.getActivity(mContext);
                    if(activity == null){
                        Logger.e(TAG, "Get activity failed while crate capture session!!!");
                        mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
                        return;
                    }
                    // The start steps run on the UI thread. The status becomes 2 and the timer
                    // starts only after MediaRecorder.start returns.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMediaRecorder.start();
                            mRecordStatus = 2;
                            startTimer();
                            mMediaRecordListener.onStart(mVideoFilePath);
                        }
                    });
                    
                }
    
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
                }
            }, mBackgroundHandler);
        } catch (IllegalStateException e) {
            Logger.e(TAG, e.getMessage());
            mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
        } catch (CameraAccessException e) {
            Logger.e(TAG, e.getMessage());
            mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
            mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
        }catch(Exception e){
            Logger.e(TAG, e.getMessage());
            mMediaRecordListener.onError(mVideoFilePath, "prepareVideoRecorder error", null);
        }
    }
    
    /**
     * 停止录制摄像
     * @param force 为true且录制时长过短时，停止后状态置为4
     */
    @Override
    public void stopRecordMedia(Boolean force){
        // The timer stops first, so mRecordDuration is fixed before the too-short check below.
        stopTimer();
        
        boolean bStopFailed = false;
        // 停止录制前移除OnErrorListener
        if(mMediaRecorder != null) {
            // The error listener is removed before stop, so a failure here goes through the
            // branches below instead of mOnErrorListener.
            mMediaRecorder.setOnErrorListener(null);
            // stop is called only while the status is 2. In any other status the recorder is
            // released without being stopped.
            if (mRecordStatus == 2) {
                try {
                    mMediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(TAG, "stopRecordMedia mMediaRecorder.stop() error");
                    bStopFailed = true;
                }
            }
        }

        // Status becomes 3 only when a recording was running, stopped cleanly and lasted at least
        // the minimum; otherwise it returns to 0.
        boolean bTooShort = isTooShort();
        // For example, a clean 5-second stop with a 3-second minimum gives 3, while a 2-second
        // recording or a failed stop gives 0.
        if (bStopFailed || bTooShort || mRecordStatus != 2) {
            mRecordStatus = 0;
        } else {
            mRecordStatus = 3;
        }

        // The camera is closed after every stop, so preview has to be started again before another
        // recording.
        releaseMediaRecorder();
        releaseCamera();
        // A recording too short to stop cleanly is still reported as too short.
        if (bStopFailed && !bTooShort) {
            // A failed stop of a recording long enough to keep is reported as an error instead of
            // a stop.
            mMediaRecordListener.onError(mVideoFilePath, "stopRecordMedia error", null);
            return;
        }
        // onStop runs before status 4 is set, so the listener still sees 0 when a forced recording
        // is too short.
        mMediaRecordListener.onStop(mVideoFilePath, bTooShort, force);
        if(force && bTooShort)
        {
            mRecordStatus = 4;
        }
    }
    
    /**
     * Opens the other facing and commits mCameraType only if the open was requested. A failure
     * leaves the type unchanged, although the previous camera has already been released.
     */
    @Override
    public boolean switchCamera(){
        boolean result = true;
        // The toggle is binary. Any value other than the back camera switches to the back camera.
        int cameraType = mCameraType == CameraInfo.CAMERA_FACING_BACK ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
        if(openCameraOverAPI21(cameraType)){
            mCameraType = cameraType;
            // 切换到后置摄像头时重置闪光灯模式
            if (mCameraType == CameraInfo.CAMERA_FACING_BACK) {
                // Switching to the back camera resets the mode string, but it leaves the builder
                // unchanged until the next preview builds a new one.
                mFlashMode = "off";
            }
        }else{
            result = false;
        }
        return result;
    }
    
    public static interface Callback{
        public boolean onStartCameraPreview(RecorderOption option, Camera camera, boolean isResume);
        /**
         * Called once, from initParam, to get the view whose SurfaceTexture receives both the
         * preview and the recording frames.
         */
        public RecorderTextureView onStartCameraPreviewV23();
        public void onSetPreviewDisplay(MediaRecorder mediaRecorder);
    }
}
