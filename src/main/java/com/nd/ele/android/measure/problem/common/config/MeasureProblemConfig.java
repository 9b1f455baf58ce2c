/*
 * Carries the settings one measure session needs and is created through the nested Builder. The
 * Builder keeps its own copy of each field with its own defaults. build creates a new config, and
 * applyConfig copies every field across. The outer class exposes only getters, so later setter
 * calls leave a built config alone, though objects such as the paper parts list stay shared by
 * reference. No field is checked, so nulls and unset values pass straight through. Java
 * serialization of a config succeeds only if every referenced object is serializable at runtime.
 */
package com.nd.ele.android.measure.problem.common.config;

import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.QtiPaper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MeasureProblemConfig implements Serializable {

    private String mExamId;
    private String mSessionId;
    private String mPaperId;
    /**
     * Holds the caller's list itself, not a copy, so changes to that list show through
     * getPaperParts.
     */
    private List<Paper.PaperPart> mPaperParts;
    /**
     * Null when the config is made with the public constructor; the Builder defaults it to EXAM.
     */
    private MeasureModuleType mMeasureModuleType;
    private MeasureResponseType mMeasureResponseType;
    /**
     * Zero unless the builder sets it.
     */
    private long mUserFinishTime;
    private long mExamDurationSecond;
    private boolean mForbidUpload;
    private boolean mIsNeedGetPrepareInfo;
    private VideoProblemConfig mVideoProblemConfig;
    private String mCustomData;
    private String mResultPageBaseCmp;
    /**
     * Class objects are serializable, so this field does not block serialization of the config.
     */
    private Class<?> mMeasureResultActivityClass;
    private PaperType mPaperType;
    private QtiPaper mQtiPaper;
    private String mExamName;
    private UserExam mUserExam;
    /**
     * Defaults to -1 when no location is set, the same value the Builder uses.
     */
    private long mLocation = -1;
    private String mNoteBizCmp;
    private String mNoteBizParam;

    /**
     * Leaves every field at its default; configs meant for use come from Builder.build, which
     * fills the fields afterwards.
     */
    public MeasureProblemConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return mCustomData;
    }

    public long getExamDurationSecond() {
        return mExamDurationSecond;
    }

    public String getExamId() {
        return mExamId;
    }

    public String getExamName() {
        return mExamName;
    }

    public long getLocation() {
        return mLocation;
    }

    public MeasureModuleType getMeasureModuleType() {
        return mMeasureModuleType;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public Class<?> getMeasureResultActivityClass() {
        return mMeasureResultActivityClass;
    }

    public String getNoteBizCmp() {
        return mNoteBizCmp;
    }

    public String getNoteBizParam() {
        return mNoteBizParam;
    }

    public String getPaperId() {
        return mPaperId;
    }

    /**
     * Returns the shared list itself, or null when none was set.
     */
    public List<Paper.PaperPart> getPaperParts() {
        return mPaperParts;
    }

    public PaperType getPaperType() {
        return mPaperType;
    }

    public QtiPaper getQtiPaper() {
        return mQtiPaper;
    }

    public String getResultPageBaseCmp() {
        return mResultPageBaseCmp;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public UserExam getUserExam() {
        return mUserExam;
    }

    public long getUserFinishTime() {
        return mUserFinishTime;
    }

    public VideoProblemConfig getVideoProblemConfig() {
        return mVideoProblemConfig;
    }

    public boolean isForbidUpload() {
        return mForbidUpload;
    }

    public boolean isNeedGetPrepareInfo() {
        return mIsNeedGetPrepareInfo;
    }

    /**
     * Mutable and without locking; each setter stores its argument and returns this so calls can
     * be chained before build.
     */
    public static class Builder {
        private String mExamId;
        private String mSessionId;
        private String mPaperId;
        private List<Paper.PaperPart> mPaperParts;
        /**
         * This default means build never yields a null module type unless
         * setMeasureModuleType(null) is called.
         */
        private MeasureModuleType mMeasureModuleType = MeasureModuleType.EXAM;
        private MeasureResponseType mMeasureResponseType;
        private long mUserFinishTime;
        private long mExamDurationSecond;
        private boolean mForbidUpload;
        private VideoProblemConfig mVideoProblemConfig;
        private boolean mIsNeedGetPrepareInfo;
        private String mCustomData;
        private String mResultPageBaseCmp;
        private Class<?> mMeasureResultActivityClass;
        private PaperType mPaperType;
        private QtiPaper mQtiPaper;
        private String mExamName;
        private UserExam mUserExam;
        /**
         * Matches the outer default, so an untouched Builder yields -1.
         */
        private long mLocation = -1;
        private String mNoteBizCmp;
        private String mNoteBizParam;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every Builder field into config by plain assignment. A new field must be added to
         * both field lists and here, or its value is silently lost on build.
         */
        private void applyConfig(MeasureProblemConfig config) {
            config.mExamId = this.mExamId;
            config.mSessionId = this.mSessionId;
            config.mPaperId = this.mPaperId;
            config.mPaperParts = this.mPaperParts;
            config.mMeasureResponseType = this.mMeasureResponseType;
            config.mMeasureModuleType = this.mMeasureModuleType;
            config.mUserFinishTime = this.mUserFinishTime;
            config.mExamDurationSecond = this.mExamDurationSecond;
            config.mForbidUpload = this.mForbidUpload;
            config.mVideoProblemConfig = this.mVideoProblemConfig;
            config.mCustomData = this.mCustomData;
            config.mResultPageBaseCmp = this.mResultPageBaseCmp;
            config.mMeasureResultActivityClass = this.mMeasureResultActivityClass;
            config.mPaperType = this.mPaperType;
            config.mQtiPaper = this.mQtiPaper;
            config.mIsNeedGetPrepareInfo = this.mIsNeedGetPrepareInfo;
            config.mExamName = this.mExamName;
            config.mUserExam = this.mUserExam;
            config.mLocation = this.mLocation;
            config.mNoteBizCmp = this.mNoteBizCmp;
            config.mNoteBizParam = this.mNoteBizParam;
        }

        /**
         * Each call returns a new config, so the Builder can be reused. Configs built from one
         * Builder share the referenced objects, such as the paper parts list and the QtiPaper.
         */
        public MeasureProblemConfig build() {
            MeasureProblemConfig config = new MeasureProblemConfig();
            applyConfig(config);
            return config;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setExamDurationSecond(long examDurationSecond) {
            mExamDurationSecond = examDurationSecond;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setExamName(String examName) {
            mExamName = examName;
            return this;
        }

        /**
         * False by default; read back through isForbidUpload.
         */
        public Builder setForbidUpload(boolean forbidUpload) {
            mForbidUpload = forbidUpload;
            return this;
        }

        /**
         * Passing -1 restores the unset default.
         */
        public Builder setLocation(long location) {
            mLocation = location;
            return this;
        }

        /**
         * Passing null replaces the EXAM default with null.
         */
        public Builder setMeasureModuleType(MeasureModuleType measureModuleType) {
            mMeasureModuleType = measureModuleType;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setMeasureResultActivityClass(Class<?> measureResultActivityClass) {
            mMeasureResultActivityClass = measureResultActivityClass;
            return this;
        }

        /**
         * False by default; read back through isNeedGetPrepareInfo.
         */
        public Builder setNeedGetPrepareInfo(boolean needGetPrepareInfo) {
            mIsNeedGetPrepareInfo = needGetPrepareInfo;
            return this;
        }

        public Builder setNoteBizCmp(String noteBizCmp) {
            mNoteBizCmp = noteBizCmp;
            return this;
        }

        public Builder setNoteBizParam(String noteBizParam) {
            mNoteBizParam = noteBizParam;
            return this;
        }

        public Builder setPaperId(String paperId) {
            mPaperId = paperId;
            return this;
        }

        /**
         * Stores the reference, so later changes the caller makes to the list reach every config
         * built from it.
         */
        public Builder setPaperParts(List<Paper.PaperPart> paperParts) {
            mPaperParts = paperParts;
            return this;
        }

        public Builder setPaperType(PaperType paperType) {
            mPaperType = paperType;
            return this;
        }

        public Builder setQtiPaper(QtiPaper qtiPaper) {
            mQtiPaper = qtiPaper;
            return this;
        }

        public Builder setResultPageBaseCmp(String resultPageBaseCmp) {
            mResultPageBaseCmp = resultPageBaseCmp;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setUserExam(UserExam userExam) {
            mUserExam = userExam;
            return this;
        }

        public Builder setUserFinishTime(long userFinishTime) {
            mUserFinishTime = userFinishTime;
            return this;
        }

        /**
         * Stored by reference like the other objects, so configs built afterwards share it.
         */
        public Builder setVideoProblemConfig(VideoProblemConfig videoProblemConfig) {
            mVideoProblemConfig = videoProblemConfig;
            return this;
        }
    }
}
