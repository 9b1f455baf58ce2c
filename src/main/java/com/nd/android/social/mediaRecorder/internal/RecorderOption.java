package com.nd.android.social.mediaRecorder.internal;

public class RecorderOption {
}
