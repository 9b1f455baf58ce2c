package com.nd.hy.android.frame.protocol;

/**
 * Where the e-learning frame's business service runs.
 */
public interface IPlatform {

    String getBaseUrl();
}
