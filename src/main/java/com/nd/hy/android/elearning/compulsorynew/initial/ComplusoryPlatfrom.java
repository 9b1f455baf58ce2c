/*
 * The single environment, FORMAL, gives through IPlatform the compulsory learning gateway from
 * getBaseUrl and the e-learning gateway from getEleBaseUrl.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

/**
 * The services of each environment, used when the configuration names none.
 */
public enum ComplusoryPlatfrom implements IPlatform {
    /**
     * The argument order is the compulsory learning address, then the e-learning address.
     */
    FORMAL("http://auxo-forcestudy2-gateway.edu.web.platform.example", "http://elearning-gateway.edu.web.platform.example");

    private final String mBaseUrl;
    private final String mEleBaseUrl;

    ComplusoryPlatfrom(String baseUrl, String eleBaseUrl) {
        mBaseUrl = baseUrl;
        mEleBaseUrl = eleBaseUrl;
    }

    @Override
    public String getBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public String getEleBaseUrl() {
        return mEleBaseUrl;
    }
}
