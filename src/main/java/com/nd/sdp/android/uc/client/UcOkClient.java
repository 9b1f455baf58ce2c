package com.nd.sdp.android.uc.client;

public class UcOkClient {
}
