package com.nd.smartcan.appfactory.script.hotfix;

/**
 * A page that shows a light app: the address it has loaded, the one it should load now, and reloading.
 */
public interface ILightAppUpdate {

    void reload(String protocolUrl);

    String getWantLoadLightUrl();

    String getCurrentLightUrl();
}
