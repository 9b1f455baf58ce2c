/*
 * Serializable settings for one brush-practice session: session id, course id, tag type and tag
 * value, all strings that may be null. Values are filled only through the nested Builder, whose
 * setters return the builder for chaining and whose build copies the four values into a new
 * config. The config itself has getters but no setters, so values are fixed once built. Being
 * Serializable lets it travel in intent extras and fragment arguments.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 答题容器配置
 */

public class ExCourseBrushContainerConfig implements Serializable {

    /**
     * 练习session
     */
    private String mSessionId;
    /**
     * 专项练习对应课程id
     */
    private String mCourseId;
    /**
     * 专项练习类型
     */
    private String mTagType;
    /**
     * 专项练习对应标签id
     */
    private String mTagValue;

    /**
     * A config made directly with this constructor has all four fields null.
     */
    public ExCourseBrushContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getTagType() {
        return mTagType;
    }

    public String getTagValue() {
        return mTagValue;
    }

    /**
     * Holds values until build; setters may be called in any order and repeated, with the last
     * value winning.
     */
    public static class Builder {

        /**
         * 练习session
         */
        private String mSessionId;
        /**
         * 专项练习对应课程id
         */
        private String mCourseId;
        /**
         * 专项练习类型
         */
        private String mTagType;
        /**
         * 专项练习对应标签id
         */
        private String mTagValue;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setCourseId(String courseId) {
            mCourseId = courseId;
            return this;
        }

        public Builder setTagType(String tagType) {
            mTagType = tagType;
            return this;
        }

        public Builder setTagValue(String tagValue) {
            mTagValue = tagValue;
            return this;
        }

        /**
         * The nested class writes the outer private fields directly; nulls are copied as they are.
         */
        private void applyConfig(ExCourseBrushContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mCourseId = mCourseId;
            config.mTagType = mTagType;
            config.mTagValue = mTagValue;
        }

        /**
         * Each build returns a new config, so later setter calls do not change configs already
         * built and the builder can be reused.
         */
        public ExCourseBrushContainerConfig build() {
            ExCourseBrushContainerConfig config = new ExCourseBrushContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
