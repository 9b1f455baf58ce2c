package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;
import java.io.IOException;

/**
 * Where a light app's files are: "react/ID/TIME" (or "h5/...") in the app's assets for the version the app
 * ships, under the app's files for an update; its private data in the app's files under "data/ID".
 */
public final class Path {

    private Path() {
    }

    public static String getPath(Context context, String componentId, int type, LightComponent.Location location, long createTime) {
        String relative = (type == LightComponent.TYPE_REACT ? "react" : "h5") + File.separator + componentId + File.separator + createTime;
        return location == LightComponent.Location.ASSET ? relative : new File(context.getFilesDir(), relative).getPath();
    }

    /** Whether the folder of the component's version holds its files. */
    public static boolean exists(Context context, LightComponent component) {
        String path = getPath(context, component.getComponentId(), component.getType(), component.getLocation(), component.getCreateTime());
        try {
            String[] files = component.getLocation() == LightComponent.Location.ASSET ? context.getAssets().list(path) : new File(path).list();
            return files != null && files.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** The component's own data folder, made when missing; null without a component. */
    public static String getPrivateDataPath(Context context, LightComponent component) {
        if (component == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "data" + File.separator + component.getComponentId());
        dir.mkdirs();
        return dir.getPath();
    }
}
