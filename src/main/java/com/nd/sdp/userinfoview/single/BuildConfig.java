package com.nd.sdp.userinfoview.single;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.nd.sdp.userinfoview.single";
  public static final String FLAVOR = "";
  public static final String mGitRevision = "154";
  public static final String mPomVersion = "51";
  public static final String mGitHeadSha = "9a5c3cfb89742b2aef7fa81ff5d9900bae3fa3f7";
  public static final String mGitHeadShortSha = "9a5c3cf";
  public static final String mVersionName = "0.5.1.singleview";
  public static final String mSdpBuildBranch = "master";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.5.1.singleview";
  public static final int VERSION_CODE = 51;
  
  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
    
  }
}
