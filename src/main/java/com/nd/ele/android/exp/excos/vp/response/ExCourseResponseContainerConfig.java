/*
 * Serializable value object that carries a session id and a course id into the response screen.
 * The fields have no setters and are filled only through Builder. build creates a new config and
 * copies the builder's current values into it, so later builder calls don't change configs already
 * built.
 */
package com.nd.ele.android.exp.excos.vp.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程练习回报界面容器
 */
public class ExCourseResponseContainerConfig implements Serializable {

    /**
     * Session that the paper player and title bar are opened for; the fragment also passes it to
     * the result page.
     */
    private String mSessionId;

    /**
     * 课程id
     */
    private String mCourseId;

    public ExCourseResponseContainerConfig() {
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

    /**
     * Setters return the builder for chaining; a value that is never set stays null in the built
     * config.
     */
    public static class Builder {

        private String mSessionId;

        private String mCourseId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设置sessionId
         *
         * @param sessionId sessionId
         * @return 构建器
         */
        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * 设置课程id
         *
         * @param courseId courseId
         * @return 构建器
         */
        public Builder setCourseId(String courseId) {
            mCourseId = courseId;
            return this;
        }

        /**
         * Writes the outer class's private fields directly, which a nested class may do; this is
         * the only place they are set.
         */
        private void applyConfig(ExCourseResponseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mCourseId = mCourseId;
        }

        /**
         * 构建配置参数
         *
         * @return 配置参数
         */
        public ExCourseResponseContainerConfig build() {
            ExCourseResponseContainerConfig config = new ExCourseResponseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
