package com.nd.sdp.ele.android.video.core.model;

/**
 * How much of a video's playing the device's hardware does: nothing or the decoding.
 */
public enum HwAcceleration {
    HW_ACCELERATION_DISABLED, HW_ACCELERATION_DECODING
}
