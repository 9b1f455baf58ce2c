package com.nd.hy.ele.android.search.request.config;

/**
 * The search service of each environment, used when the configuration names none; MOCK answers
 * from the app itself.
 */
public enum EleSearchUrlPlatform {
    MOCK(""),
    DEV("http://auxo-search-gateway.dev.web.platform.example"),
    TEST("http://auxo-search-gateway.qa.web.platform.example"),
    PRE_FORMAL("http://auxo-search-gateway.beta.web.platform.example"),
    RELEASE("http://auxo-search-gateway.edu.web.platform.example"),
    AWS("http://auxo-search-gateway.aws.platform.example"),
    DYEJIA("http://auxo-search-gateway.dyejia.platform.example");

    private final String mBaseUrl;

    EleSearchUrlPlatform(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public boolean isMock() {
        return this == MOCK;
    }
}
