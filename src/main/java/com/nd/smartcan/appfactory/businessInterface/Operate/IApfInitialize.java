/*
 * Start-up steps: the language used before initialisation, init with an explicit or a supplied
 * component list, init followed by setting the user id, and hooks around the build.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * 应用工厂的初始化
 */
public interface IApfInitialize {

    String getLangBeforeInit(Context context);

    void init(AppFactoryConfig config, List<ComponentEntry> componentEntries);

    void init(AppFactoryConfig config);

    void initializeAppFacAfter(AppFactoryConfig config, long uid);

    void buildBefore(AppFactoryConfig config);

    void buildAfter(AppFactoryConfig config);
}
