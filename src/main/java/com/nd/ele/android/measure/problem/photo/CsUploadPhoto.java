package com.nd.ele.android.measure.problem.photo;

import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The upload of the photos that a user adds to subjective answers, with the exam's content service session; a
 * title bar watches it while its paper is answered.
 */
public class CsUploadPhoto {

    private final ProblemContext mProblemContext;
    private final NotifyListener mNotifyListener;
    private String mUploadSession;

    private CsUploadPhoto(ProblemContext problemContext, NotifyListener notifyListener) {
        mProblemContext = problemContext;
        mNotifyListener = notifyListener;
    }

    public static CsUploadPhoto create(ProblemContext problemContext, NotifyListener notifyListener) {
        return new CsUploadPhoto(problemContext, notifyListener);
    }

    public void watchUploadTask(String uploadSession) {
        mUploadSession = uploadSession;
    }

    public void unwatchUploadTask() {
        mUploadSession = null;
    }
}
