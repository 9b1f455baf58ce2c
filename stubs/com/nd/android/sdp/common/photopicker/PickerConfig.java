package com.nd.android.sdp.common.photopicker;

public class PickerConfig {
    public static class Builder {
    }
}
