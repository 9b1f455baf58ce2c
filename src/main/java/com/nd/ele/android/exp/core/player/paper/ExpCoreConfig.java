/*
 * Serializable settings for a practice session, filled in only by the nested Builder and read
 * through getters, since the outer fields have no setters. The Builder starts from defaults:
 * paging enabled, a 500 ms next-quiz delay and the remote timer on, with every other flag false,
 * zero or null. Each Builder setter returns the builder for chaining. build creates a fresh
 * ExpCoreConfig and copies every field into it through applyConfig. SubmitAnswerBtnType holds the
 * int values meant for the submit-answer-button setting.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 练习配置信息
 */
public class ExpCoreConfig implements Serializable {
    /**
     * Refers to the same list that was given to the Builder. Changes made to that list after build
     * are visible here.
     */
    private List<Paper.Part> mPaperParts;
    private String mSessionId;
    private int mProblemType;
    /**
     * An int code rather than an enum; the constants are in SubmitAnswerBtnType, and 0 (NONE) is
     * what an unset builder yields.
     */
    private int mShowSubmitAnswerBtn;
    private boolean mPagingEnable;
    private long mNextQuizDelayMs;
    private boolean mIsStartRemoteTimer;
    private boolean mIsAllDoneSubmitNoConfirm;
    /**
     * Stored as a Class object, which is serializable, so the config stays serializable with a
     * director chosen.
     */
    private Class<? extends BaseDramaDirector> mDramaDirectorClass;
    private boolean mHidePositionIndicator;
    private boolean mBlankRightResultAndAutoNext;
    private boolean mNotAllowSubmitUndoQuiz;
    private long mSubmitSuccessDelayMs;

    public ExpCoreConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Class<? extends BaseDramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public long getNextQuizDelayMs() {
        return mNextQuizDelayMs;
    }

    public List<Paper.Part> getPaperParts() {
        return mPaperParts;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Returns the raw code. Callers compare it against the SubmitAnswerBtnType constants, and any
     * other int passes through unchanged.
     */
    public int getShowSubmitAnswerBtn() {
        return mShowSubmitAnswerBtn;
    }

    /**
     * This is 0 when the builder never set it, unlike getNextQuizDelayMs, which defaults to 500.
     */
    public long getSubmitSuccessDelayMs() {
        return mSubmitSuccessDelayMs;
    }

    public boolean isAllDoneSubmitNoConfirm() {
        return mIsAllDoneSubmitNoConfirm;
    }

    public boolean isBlankRightResultAndAutoNext() {
        return mBlankRightResultAndAutoNext;
    }

    public boolean isHidePositionIndicator() {
        return mHidePositionIndicator;
    }

    public boolean isNotAllowSubmitUndoQuiz() {
        return mNotAllowSubmitUndoQuiz;
    }

    public boolean isPagingEnable() {
        return mPagingEnable;
    }

    public boolean isStartRemoteTimer() {
        return mIsStartRemoteTimer;
    }

    /**
     * 提交答案按钮类型
     */
    public class SubmitAnswerBtnType {
        /**
         * 默认值,不显示
         */
        public static final int NONE = 0;
        /**
         * 所有题型
         */
        public static final int ALL = 1;
        /**
         * 排除单选
         */
        public static final int EXCEPT_SINGLE_CHOICE = 2;

        public SubmitAnswerBtnType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Collects settings through chained setters; build may be called more than once, and each call
     * yields a separate config holding the same list reference.
     */
    public static class Builder {
        private List<Paper.Part> mPaperParts;
        private String mSessionId;
        private int mProblemType;
        private int mShowSubmitAnswerBtn;

        /**
         * These initial values become the config's values for any setter that is not called.
         */
        private boolean mPagingEnable = true;
        private long mNextQuizDelayMs = 500;
        private boolean mIsStartRemoteTimer = true;
        private boolean mIsAllDoneSubmitNoConfirm;
        private boolean mHidePositionIndicator;
        private boolean mBlankRightResultAndAutoNext;
        private boolean mNotAllowSubmitUndoQuiz;
        private long mSubmitSuccessDelayMs;
        private Class<? extends BaseDramaDirector> mDramaDirectorClass;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies fields one by one; a field added to both classes but not copied here would
         * silently keep its Java default in every built config.
         */
        private void applyConfig(ExpCoreConfig $config) {
            $config.mSessionId = mSessionId;
            $config.mPaperParts = mPaperParts;
            $config.mShowSubmitAnswerBtn = mShowSubmitAnswerBtn;
            $config.mPagingEnable = mPagingEnable;
            $config.mProblemType = mProblemType;
            $config.mNextQuizDelayMs = mNextQuizDelayMs;
            $config.mIsStartRemoteTimer = mIsStartRemoteTimer;
            $config.mIsAllDoneSubmitNoConfirm = mIsAllDoneSubmitNoConfirm;
            $config.mDramaDirectorClass = mDramaDirectorClass;
            $config.mHidePositionIndicator = mHidePositionIndicator;
            $config.mBlankRightResultAndAutoNext = mBlankRightResultAndAutoNext;
            $config.mNotAllowSubmitUndoQuiz = mNotAllowSubmitUndoQuiz;
            $config.mSubmitSuccessDelayMs = mSubmitSuccessDelayMs;
        }

        public ExpCoreConfig build() {
            // A new config on each build, so configs built earlier are not changed by later setter
            // calls.
            ExpCoreConfig config = new ExpCoreConfig();
            applyConfig(config);
            return config;
        }

        /**
         * 所有题目答完自动提交,不弹出确认框
         */
        public Builder setAllDoneSubmitNoConfirm(boolean $isAllDoneSubmitNoConfirm) {
            mIsAllDoneSubmitNoConfirm = $isAllDoneSubmitNoConfirm;
            return this;
        }

        /**
         * 空题目直接提交 判断结果并且下一题
         */
        public Builder setBlankRightResultAndAutoNext(boolean $blankRightResultAndAutoNext) {
            mBlankRightResultAndAutoNext = $blankRightResultAndAutoNext;
            return this;
        }

        public Builder setDramaDirectorClass(Class<? extends BaseDramaDirector> $dramaDirectorClass) {
            mDramaDirectorClass = $dramaDirectorClass;
            return this;
        }

        /**
         * 是否隐藏底部拖动指示器
         */
        public Builder setHidePositionIndicator(boolean $isHidePositionIndicator) {
            mHidePositionIndicator = $isHidePositionIndicator;
            return this;
        }

        /**
         * 设置自动下一题时间
         */
        public Builder setNextQuizDelayMs(long $nextQuizDelayMs) {
            // No range check; whatever value is given, including zero or a negative number, is
            // stored as is.
            mNextQuizDelayMs = $nextQuizDelayMs;
            return this;
        }

        /**
         * 不允许提交未做题目
         */
        public Builder setNotAllowSubmitUndoQuiz(boolean $notAllowSubmitUndoQuiz) {
            mNotAllowSubmitUndoQuiz = $notAllowSubmitUndoQuiz;
            return this;
        }

        /**
         * 是否允许滑动题目
         */
        public Builder setPagingEnable(boolean $pagingEnable) {
            mPagingEnable = $pagingEnable;
            return this;
        }

        /**
         * 设置试卷当前分页
         */
        public Builder setPaperParts(List<Paper.Part> $paperParts) {
            // Only the reference is kept; the list is not copied.
            mPaperParts = $paperParts;
            return this;
        }

        /**
         * 设置作业或练习 ProblemType
         *
         * @param $problemType 题目类型
         */
        public Builder setProblemType(int $problemType) {
            mProblemType = $problemType;
            return this;
        }

        /**
         * 设置试卷当前答题 Session
         */
        public Builder setSessionId(String $sessionId) {
            mSessionId = $sessionId;
            return this;
        }

        /**
         * 设置显示提交答案按钮
         */
        public Builder setShowSubmitAnswerBtn(int $showSubmitAnswerBtn) {
            // Any int is accepted; only the SubmitAnswerBtnType values NONE, ALL and
            // EXCEPT_SINGLE_CHOICE have a defined meaning.
            mShowSubmitAnswerBtn = $showSubmitAnswerBtn;
            return this;
        }

        /**
         * 设置是否启动远程计时器
         */
        public Builder setStartRemoteTimer(boolean $isStartRemoteTimer) {
            mIsStartRemoteTimer = $isStartRemoteTimer;
            return this;
        }

        /**
         * 设置提交试卷成功延时同步时间
         */
        public Builder setSubmitSuccessDelayMs(long $submitSuccessDelayMs) {
            // Defaults to 0, meaning no delay is set unless this is called.
            mSubmitSuccessDelayMs = $submitSuccessDelayMs;
            return this;
        }

    }
}
