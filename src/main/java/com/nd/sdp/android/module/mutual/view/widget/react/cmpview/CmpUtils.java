package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CmpUtils {
    public static Object getPage(Context context, String cmp) {
        Object page = null;
        if(cmp!=null) {
            String eventId = getEventId(cmp);
            MapScriptable params = getParams(cmp);
            MapScriptable[] result = AppFactory.instance().triggerEventSync(context, eventId, params);
            // Only the first result is checked; a missing result, an empty array or no "page" key
            // all give null.
            if (result != null && result.length > 0 && result[0].containsKey("page")) {
                page = result[0].get("page");
            }
        }
        return page;
    }
    public static String getEventId(String cmp) {
        int start =0;
        // The prefix is dropped only when "://" is found after position 0. Input like "://a" keeps
        // it, and an input with no scheme is used from its start.
        if(cmp.indexOf("://")>0){
            start=cmp.indexOf("://")+"://".length();
        }
        int end = cmp.length();
        if(cmp.indexOf("?")>0){
            end = cmp.indexOf("?");
        }
        return cmp.substring(start,end);
    }
    public static MapScriptable getParams(String cmp){
        MapScriptable result = new MapScriptable();
        result.put("cmp",cmp);
        String searchString = "";
        // A "?" at position 0 or at the very end leaves searchString empty, and splitting that
        // gives one empty piece that adds nothing.
        if(cmp.indexOf("?")>0&&!cmp.endsWith("?")){
            searchString = cmp.substring(cmp.indexOf("?")+1,cmp.length());
        }
        String[] searchStrArray = searchString.split("&");
        for(String s:searchStrArray){
            // "a=b=c" stores a -> b and drops the rest. "k=" or "k" split into one piece and are
            // skipped. A repeated key keeps its last value.
            String[] tmp = s.split("=");
            if(tmp.length>=2) {
                result.put(tmp[0], tmp[1]);
            }
        }
        return result;
    }
}
