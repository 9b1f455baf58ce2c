package com.nd.android.weibo;

/**
 * What the microblog service layer asks of the app: the signed-in user and the service's base URL.
 */
public interface IMicroblogConfigInterface {

    long getCurrentUid();

    String getMicroblogUrl();
}
