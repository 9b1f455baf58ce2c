/*
 * Application-wide access to the Context, the data and external storage directories, the supported
 * languages with display names, the current language, and a main-thread Handler.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 应用级信息: Context、目录、语言
 */
public interface IApfApplication {

    Context getApplicationContext();

    String getDataDir(String dirName);

    String getAppRootSdCardDir(Context context);

    Map<String, Object> getAppSupportedLanguagesMap();

    String getAppLanguage();

    Handler getUiHandler();
}
