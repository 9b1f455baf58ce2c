package com.nd.sdp.android.uc.client.log;

/** Which exchanges a UcLogClient logs: only the failed ones, or all. */
public enum HttpLogLevel {
    ONLY_ERROR, ALL
}
