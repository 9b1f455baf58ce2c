/*
 * Serializable settings for the response title bar: a session id and whether the answer card is
 * enabled. The fields are set only through the nested Builder, whose build copies its values into
 * a new instance.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * 标题栏配置
 */
public class ResponseTitleBarConfig implements Serializable {
    private String mSessionId;
    private boolean mAnswerCardEnable;


    public static class Builder {

        private String mSessionId;
        /**
         * Built configs have the answer card enabled by default, whereas a config made with the
         * plain constructor holds false.
         */
        private boolean mAnswerCardEnable = true;

        private void applyConfig(ResponseTitleBarConfig config) {
            config.mSessionId = mSessionId;
            config.mAnswerCardEnable = mAnswerCardEnable;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }


        public Builder setAnswerCardEnable(boolean answerCardEnable) {
            mAnswerCardEnable = answerCardEnable;
            return this;
        }

        public ResponseTitleBarConfig build() {
            ResponseTitleBarConfig fragConfig = new ResponseTitleBarConfig();
            applyConfig(fragConfig);
            return fragConfig;
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isAnswerCardEnable() {
        return mAnswerCardEnable;
    }
}
