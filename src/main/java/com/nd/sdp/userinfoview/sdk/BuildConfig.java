package com.nd.sdp.userinfoview.sdk;

/**
 * The build's constants of the user-info sdk (the file the Android build generates).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.sdk";
}
