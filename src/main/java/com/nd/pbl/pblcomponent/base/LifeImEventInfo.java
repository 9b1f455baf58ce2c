package com.nd.pbl.pblcomponent.base;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A message the PBL service pushed (under "content", as JSON text) with its body. */
public class LifeImEventInfo implements Serializable {
    private String jsonString;
    private HashMap<String, Object> body;

    /** The message of a pushed event; null when it carries no JSON object. */
    public static LifeImEventInfo parseFromEvent(MapScriptable event) {
        Object content = event == null ? null : event.get("content");
        if (content == null) {
            return null;
        }
        try {
            LifeImEventInfo info = new LifeImEventInfo();
            info.jsonString = content.toString();
            info.body = new HashMap<>(JsonUtils.json2map(info.jsonString));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public String getJsonString() {
        return jsonString;
    }

    public Map<String, Object> getBody() {
        return body;
    }
}
