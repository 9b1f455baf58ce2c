package com.nd.sdp.userinfoview.group;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final java.lang.String mGitHeadSha = "dc1ceb59f8073715ec65a06a5d228d6c2f7c149b";

    public static final java.lang.String mGitHeadShortSha = "dc1ceb5";

    public static final java.lang.String mGitRevision = "130";

    public static final java.lang.String mPomVersion = "50";

    public static final java.lang.String mSdpBuildBranch = "master";

    public static final java.lang.String mVersionName = "0.5.0.release";

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.group";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
