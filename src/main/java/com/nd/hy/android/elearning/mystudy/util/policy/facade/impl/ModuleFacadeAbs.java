package com.nd.hy.android.elearning.mystudy.util.policy.facade.impl;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

/**
 * The entries of the my-study page into the other components; a facade builds them for its policy.
 */
public abstract class ModuleFacadeAbs {

    protected MethodProtocol ranklist;
    protected MethodProtocol questionAnswer;
    protected MethodProtocol downloadManager;
    protected MethodProtocol courseStudy;
    protected MethodProtocol courseStudyAutoPlay;
    protected MethodProtocol trainCertification;
    protected MethodProtocol coinCertificate;
    protected MethodProtocol examReady;

    public ModuleFacadeAbs() {
        buildMethods();
    }

    public abstract void buildMethods();

    public MethodProtocol getRanklist() {
        return ranklist;
    }

    public MethodProtocol getQuestionAnswer() {
        return questionAnswer;
    }

    public MethodProtocol getDownloadManager() {
        return downloadManager;
    }

    /** The course page, opened to play at once or not. */
    public MethodProtocol getCourseStudy(boolean autoPlay) {
        return autoPlay ? courseStudyAutoPlay : courseStudy;
    }

    public MethodProtocol getTrainCertification() {
        return trainCertification;
    }

    public MethodProtocol getCoinCertificate() {
        return coinCertificate;
    }

    public MethodProtocol getExamReady() {
        return examReady;
    }
}
