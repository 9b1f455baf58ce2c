package com.nd.hy.android.sdp.qa.config;

/**
 * What a host module tells the Q&A module about the place its questions belong to.
 */
public interface IConfig {

    String getCustomId();

    int getCustomType();
}
