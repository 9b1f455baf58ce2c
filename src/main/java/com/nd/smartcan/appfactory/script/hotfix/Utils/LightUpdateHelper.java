package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;

/**
 * Ties a page that shows a light app to the light-app update: while it is open the light app is active (not
 * replaced under it); back in front, a newer version that has arrived is taken and the page reloads it.
 */
public final class LightUpdateHelper {

    private LightUpdateHelper() {
    }

    public static void onCreate(String componentId, int type) {
        LightUpdateManager.getInstance().create(componentId, type);
    }

    public static void onDestroy(String componentId, int type) {
        LightUpdateManager.getInstance().destroy(componentId, type);
    }

    public static void onResume(ILightAppUpdate page, Context context, String componentId, int type) {
        if (LightUpdateManager.getInstance().shouldUpdateOnTab(componentId, type)) {
            LightUpdateManager.getInstance().forceUpdate(componentId, type);
        }
        String want = page.getWantLoadLightUrl();
        if (!TextUtils.isEmpty(want) && !want.equals(page.getCurrentLightUrl())) {
            page.reload(want);
        }
    }
}
