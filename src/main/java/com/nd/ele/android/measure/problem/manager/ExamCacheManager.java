package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;

/**
 * What the pages of the paper being played share: its measure module, whether it is a video's exercise, whether
 * photos may be uploaded with answers, and the content service session for those uploads.
 */
public class ExamCacheManager {

    private static final ExamCacheManager INSTANCE = new ExamCacheManager();

    private MeasureModuleType mMeasureType;
    private boolean mVideoExercise;
    private boolean mForbidUpload;
    private String mUploadSession;

    public static ExamCacheManager getInstance() {
        return INSTANCE;
    }

    /** Takes the module, the video exercise and the upload rule of the paper now played. */
    public synchronized void init(MeasureProblemConfig config) {
        mMeasureType = config.getMeasureModuleType();
        mVideoExercise = config.getVideoProblemConfig() != null;
        mForbidUpload = config.isForbidUpload();
        mUploadSession = null;
    }

    public synchronized MeasureModuleType getMeasureType() {
        return mMeasureType;
    }

    public synchronized boolean isVideoExercise() {
        return mVideoExercise;
    }

    public synchronized boolean isForbidUpload() {
        return mForbidUpload;
    }

    public synchronized String getUploadSession() {
        return mUploadSession;
    }

    public synchronized void setUploadSession(String uploadSession) {
        mUploadSession = uploadSession;
    }
}
