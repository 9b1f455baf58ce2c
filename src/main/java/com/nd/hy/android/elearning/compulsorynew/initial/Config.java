/*
 * Holds the app key sent in each request header and a fixed project id.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.frame.ElearningConfigs;

/**
 * 配置类
 */
public class Config {
    private static int PROJECT_ID = -8686;//项目Id
    private static String ECNF_KEY = "";//开放平台APPKey
    public static synchronized String getEcnfKey() {
        // A blank key is fetched from ElearningConfigs and cached, so setting a blank key makes
        // the next read fetch it again.
        if(StringUtil.isBlank(ECNF_KEY)){
            ECNF_KEY = ElearningConfigs.getSyncAppKey();
        }
        return ECNF_KEY;
    }

    public static int getProjectId() {
        return PROJECT_ID;
    }

    public static synchronized void setEcnfKey(String ecnfKey) {
        ECNF_KEY=ecnfKey;
    }

    // 项目Id 不可修改，此方法不做任何处理
    public static void setProjectId(int projectId) {
    }
}
