/*
 * Carries what the PK title bar needs: the defender's profile and per-question marks, the total
 * question count, the start-answer data and the current PK stage. Values are gathered on the
 * nested Builder through chained setters, and build copies them onto a fresh instance. The outer
 * class exposes only getters, so a built config is not changed through its own API. A setter left
 * uncalled leaves its field null, or 0 for the question count.
 */
package com.nd.ele.android.exp.pk.vp.container.title;

import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.hy.android.commons.util.language.SerialSparseArray;

import java.io.Serializable;

/**
 * Implements Serializable so the fragment can store the config as an argument under
 * pk_container_config.
 */
public class PkTitleBarConfig implements Serializable {
    /**
     * 正挑战的得分
     */
    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;
    /**
     * 防守者的信息
     */
    private UserInfo mDefenderUserInfo;
    /**
     * 答题总量
     */
    private int mQuestionTotalCount;
    /**
     * 开始答题数据
     */
    private StartAnswerInfo mStartAnswerInfo;
    /**
     * pk当前状态
     */
    private PkProgressType mPkProgressType;

    public PkTitleBarConfig() {
    }

    public SerialSparseArray<QuestionMarkInfo> getDefenderQuestionMarkInfos() {
        return mDefenderQuestionMarkInfos;
    }

    public UserInfo getDefenderUserInfo() {
        return mDefenderUserInfo;
    }

    public PkProgressType getPkProgressType() {
        return mPkProgressType;
    }

    public int getQuestionTotalCount() {
        return mQuestionTotalCount;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    /**
     * Holds values between calls. build may be called more than once, and each call returns a new
     * config that holds the same references, so the sparse array and info objects are shared
     * rather than copied.
     */
    public static class Builder {
        /**
         * 正挑战的得分
         */
        private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;
        /**
         * 防守者的信息
         */
        private UserInfo mDefenderUserInfo;
        /**
         * 答题总量
         */
        private int mQuestionTotalCount;
        /**
         * 开始答题数据
         */
        private StartAnswerInfo mStartAnswerInfo;
        /**
         * pk当前状态
         */
        private PkProgressType mPkProgressType;

        public Builder() {
        }

        /**
         * Copies each value straight into the target's private fields, which the nested class can
         * reach. A field added to both classes must also be copied here, or built configs will
         * keep that field's default.
         */
        private void applyConfig(PkTitleBarConfig config) {
            config.mDefenderUserInfo = mDefenderUserInfo;
            config.mDefenderQuestionMarkInfos = mDefenderQuestionMarkInfos;
            config.mQuestionTotalCount = mQuestionTotalCount;
            config.mStartAnswerInfo = mStartAnswerInfo;
            config.mPkProgressType = mPkProgressType;
        }

        public PkTitleBarConfig build() {
            PkTitleBarConfig config = new PkTitleBarConfig();
            applyConfig(config);
            return config;
        }

        /**
         * Keys are looked up by question position: the presenter fetches the entry at the position
         * of the question just marked.
         */
        public Builder setDefenderQuestionMarkInfos(SerialSparseArray<QuestionMarkInfo>
                                                            defenderQuestionMarkInfos) {
            mDefenderQuestionMarkInfos = defenderQuestionMarkInfos;
            return this;
        }

        public Builder setDefenderUserInfo(UserInfo defenderUserInfo) {
            mDefenderUserInfo = defenderUserInfo;
            return this;
        }

        public Builder setPkProgressType(PkProgressType pkProgressType) {
            mPkProgressType = pkProgressType;
            return this;
        }

        /**
         * The presenter divides by this count to turn correct answers into percentages, so it
         * should be set to the real number of questions.
         */
        public Builder setQuestionTotalCount(int questionTotalCount) {
            mQuestionTotalCount = questionTotalCount;
            return this;
        }

        public Builder setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
            mStartAnswerInfo = startAnswerInfo;
            return this;
        }
    }
}
