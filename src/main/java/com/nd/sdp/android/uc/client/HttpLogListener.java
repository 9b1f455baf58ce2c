package com.nd.sdp.android.uc.client;

/** Receives the text of each logged request and its response. */
public interface HttpLogListener {
    void onHttpLog(String log);
}
