package com.nd.sdp.android.uc.client.util;

public class UCManagerUtil {
}
