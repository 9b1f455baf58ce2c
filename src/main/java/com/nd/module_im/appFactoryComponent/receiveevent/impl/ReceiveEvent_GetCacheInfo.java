package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.os.Environment;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.File;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "event_appsetting_get_cache_info": the settings' cache manager asks where the IM keeps
 * its files (the folder the component's im_file_base_path names), to count and clear them.
 */
public class ReceiveEvent_GetCacheInfo extends ReceiveEventHandler {

    public ReceiveEvent_GetCacheInfo() {
        super("event_appsetting_get_cache_info", "imGetCacheInfo", true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        JSONArray cacheInfo = new JSONArray();
        try {
            JSONArray paths = new JSONArray();
            paths.put(new File(Environment.getExternalStorageDirectory(), IMComConfig.getImBaseFilePath()).getAbsolutePath());
            cacheInfo.put(new JSONObject().put("type", 0).put("paths", paths));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MapScriptable result = new MapScriptable();
        result.put("cache_info", cacheInfo);
        return result;
    }
}
