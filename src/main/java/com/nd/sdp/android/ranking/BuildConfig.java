package com.nd.sdp.android.ranking;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
    public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.sdp.android.ranking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "5.2.5";
  public static final int RANKING_ENV = 1;
  public static final int RANKING_SHOW_TYPE = 2;
  public static final Boolean MY_RANK_FIX = Boolean.parseBoolean("true");
  public static final Boolean RANKING_JUMP_PERSONAL = Boolean.parseBoolean("true");
  public static final Boolean RANKING_SEND_FLOWER = Boolean.parseBoolean("true");
  public static final Boolean RANKING_SHOW_HELP_BUTTON = Boolean.parseBoolean("true");
  public static final Boolean RANKING_SHOW_MY_RANK = Boolean.parseBoolean("true");

    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
