/*
 * Gives JavaScript a synchronous in-memory key/value store. setValue puts a JSON value into an
 * LruCache, and getValue reads it back. Both prefix the key with the calling context's
 * component_id, so the same key from different components names different entries. The cache
 * belongs to the module instance. getResult builds the {result, message} reply that setValue
 * returns.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class LRUCacheModule implements IJsModule {

    public static final String MODULE_NAME = "sdp.lrumemorycache";
    /**
     * Entries are keyed "<component_id>.<key>"; when full, LruCache evicts the least recently used
     * entry.
     */
    LruCache<String, Object> cache;
    private static final String TAG = "LRUCacheModule";
    private static final String VALUE = "value";
    private static final String KEY = "key";

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    public LRUCacheModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Converts maxMemory to KB and takes a sixteenth as the cache limit. LruCache's default
        // sizeOf counts each entry as 1, so this caps the entry count: a 256 MB heap gives 262144
        // / 16 = 16384 entries.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024;
        int cacheSize = (int) (maxMemory / 16);
        cache = new LruCache<String, Object>(cacheSize);
    }

    /**
     * Example reply: {"result":false,"message":"Missing argument: key"}; message is left out when
     * null, as on success.
     */
    private JSONObject getResult(boolean result, String message){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            if(message != null){
                jsonObject.put("message", message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 通过key 获取 内存缓存的值
     */
    @JsMethod(sync = true)
    public JSONObject getValue(INativeContext iNativeContext, JSONObject jsonObject){
        // Returns null, not a {"value": ...} reply, when the context or parameter is missing.
        JSONObject value = null;
        if(iNativeContext==null){
            Logger.w(TAG, "context is null");
            return value;
        }
        if(jsonObject == null){
            Logger.w(TAG, "param is null");
            return value;
        }
        value = new JSONObject();
        String key = jsonObject.optString(KEY);
        if(TextUtils.isEmpty(key)){
            Log.e(TAG, "getValue: " + "can not get the key: " + key);
            try {
                value.put(VALUE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return value;
        }
        String component_id = (String) iNativeContext.getValue("component_id");
        // A null component_id becomes the text "null". Key "name" from component "c1" reads entry
        // "c1.name"; a missing or evicted entry gives "".
        String cachekey = component_id + ".";
        Object object = cache.get(cachekey+key);
        if(object == null){
            try {
                value.put(VALUE, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return value;
        }else{
            try {
                value.put(VALUE, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    @JsMethod(sync = true)
    public JSONObject setValue(INativeContext iNativeContext, JSONObject jsonObject) {
        if(jsonObject == null) {
            Logger.w(TAG, "param is null");
            return getResult(false, "jssdk entry param is null");
        }
        if(iNativeContext==null){
            Logger.w(TAG, "context is null");
            return getResult(false, "jssdk entry context is null");
        }
        String component_id = (String) iNativeContext.getValue("component_id");
        String cachekey = component_id + ".";
        String key = jsonObject.optString(KEY);
        // optString yields "" for a missing key, so trim() never sees null. Unlike getValue, a key
        // of only spaces is rejected here.
        if(TextUtils.isEmpty(key.trim())){
            Log.e(TAG, "setValue: " + "can not get the key: " + key);
            return getResult(false, "Missing argument: key");
        }
        Object value = jsonObject.opt(VALUE);
        // opt returns null only for an absent key; an explicit JSON null arrives as
        // JSONObject.NULL and is stored.
        if(value == null){
            Log.e(TAG, "setValue: " + "can not get the value: " + value);
            return getResult(false, "Missing argument: value");
        }
        cache.put(cachekey+key,value);
        return getResult(true, null);
    }
}
