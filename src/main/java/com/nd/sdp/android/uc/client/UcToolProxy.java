package com.nd.sdp.android.uc.client;

public interface UcToolProxy {
}
