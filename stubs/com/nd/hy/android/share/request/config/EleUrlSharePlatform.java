/*
 * Stand-in for the maker's e-learning share library (not served): the share service of each
 * environment, used when the configuration names none.
 */
package com.nd.hy.android.share.request.config;

public enum EleUrlSharePlatform {
    DEV("http://elearning-interact.dev.web.platform.example"),
    TEST("http://elearning-interact.qa.web.platform.example"),
    PRE_FORMAL("http://elearning-interact.beta.web.platform.example"),
    RELEASE("http://elearning-interact.edu.web.platform.example"),
    AWS("http://elearning-interact.aws.platform.example"),
    DYEJIA("http://elearning-interact.dyejia.platform.example");

    private final String mBaseUrl;

    EleUrlSharePlatform(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
