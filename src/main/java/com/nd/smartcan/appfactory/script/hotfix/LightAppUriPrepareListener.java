/*
 * Callback that receives whether a light-app page's files are ready.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 轻应用页面的文件准备结果
 */
public interface LightAppUriPrepareListener {

    void onPrepared(PageUri pageUri, boolean success);
}
