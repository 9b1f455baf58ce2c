package com.nd.hy.android.search.tag.config;

/**
 * The server that the search tag client talks to.
 */
public interface EleTagPlatform {

    String getBaseUrl();
}
