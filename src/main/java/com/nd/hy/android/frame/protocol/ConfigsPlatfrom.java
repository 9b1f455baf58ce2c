/*
 * Each constant fixes one environment's base address in its constructor, and getBaseUrl returns it
 * unchanged, so any caller holding an IPlatform gets that constant's address.
 */
package com.nd.hy.android.frame.protocol;

/**
 * The business service of each app environment, used when the configuration names none.
 */
public enum ConfigsPlatfrom implements IPlatform {
    FORMAL("http://elearning-gateway.edu.web.platform.example"),
    PRE_FORMAL("http://elearning-gateway.beta.web.platform.example"),
    DEV("http://elearning-gateway.dev.web.platform.example"),
    TEST100("http://elearning-gateway.qa.web.platform.example"),
    AWS("http://elearning-gateway.aws.platform.example"),
    PARTY_HOME("http://elearning-gateway.dyejia.platform.example");

    /**
     * Final and set once per constant, so every caller of a given constant sees the same address.
     */
    private final String mBaseUrl;

    ConfigsPlatfrom(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }
}
