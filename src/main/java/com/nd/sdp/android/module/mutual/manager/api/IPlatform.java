package com.nd.sdp.android.module.mutual.manager.api;

/**
 * The e-learning services' addresses on one platform (formal, test, ...).
 */
public interface IPlatform {

    String getBaseUrl();

    String getOldBaseUrl();

    String getTagBaseUrl();

    String getRecommendBaseUrl();
}
