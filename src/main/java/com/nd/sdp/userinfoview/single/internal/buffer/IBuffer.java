package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.Map;

/**
 * Gathers the requests for users' information and sends them together after a delay.
 */
public interface IBuffer {

    void postRequest(String componentKey, long uid, Map<String, String> extraParams, int delay);
}
