/*
 * Keeps a process-wide LRU cache of parsed microblog entities keyed by id, and converts between
 * those entities and JSON text. parseMicroblogInfo checks the cache before deserializing.
 * toJsonArray and cacheMicroblogInfo both write entries into it, so serializing a list also fills
 * the cache. setDisplayName is separate from the cache and edits the addition JSON string carried
 * by a PostParam.
 */
package com.nd.android.weiboui;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExtMapId;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogInfoCache {

    /**
     * Holds 100 entries; LruCache counts each entry as size 1 here, so the 101st put evicts the
     * least recently used entry. All static methods share this one instance.
     */
    private static LruCache<String, MicroblogInfoExt> microblogCache = new LruCache<String, MicroblogInfoExt>(100);

    /**
     * 根据微博mid，从缓存获取对应的微博对象。缓存中没有时解析数据，并以微博Id为Key，向缓存中存入微博实体
     * 
     * @param mid
     *            微博mid
     * @param jsondata
     *            parse参数
     * @return 微博实体
     */
    public static MicroblogInfoExt parseMicroblogInfo(String mid, String jsondata) throws ResourceException {
        // On a hit the stored object itself is returned and jsondata is not parsed at all.
        MicroblogInfoExt topicinfo = microblogCache.get(mid);
        if (topicinfo == null) {
            // A ResourceException from parsing propagates to the caller, and nothing is cached.
            topicinfo = ClientResourceUtils.stringToObj(jsondata, MicroblogInfoExt.class);

            // cacheMicroblogInfo ignores null, so a parse that yields null returns null without
            // touching the cache.
            cacheMicroblogInfo(topicinfo);
        }
        return topicinfo;
    }

    /**
     * 将微博对象转换为JSONArray的字符串
     * 
     * @param data
     *            微博列表
     * @return 微博列表对应的JSON字符串
     */
    public static String toJsonString(MicroblogInfoExtList data) {
        // A null holder gives the empty string rather than null.
        String res = "";
        if (data != null) {
            res = toJsonArray(data.getItems());
        }
        return res;
    }

    /**
     * 将微博对象转换为JSONArray的字符串
     * 
     * @param items
     *            微博列表
     * @return 微博列表对应的JSON字符串
     */
    public static String toJsonArray(List<MicroblogInfoExt> items) {
        // Null and empty lists both give "", while a non-empty list whose items all fail to
        // serialize gives "[]".
        String res = "";
        if (items != null && !items.isEmpty()) {
            JSONArray jarr = new JSONArray();
            for (MicroblogInfoExt ext : items) {
                // Each entity is wrapped together with its id, so every array element carries both
                // the id and the full data.
                MicroblogInfoExtMapId m = new MicroblogInfoExtMapId();
                m.setMicId(ext.getId());
                m.setMicExtData(ext);
                try {
                    // Each wrapper is serialized to a JSON string and put as a string value, so
                    // the array holds quoted strings such as ["{...}","{...}"] rather than nested
                    // objects.
                    String item = ClientResourceUtils.turnObjectToJsonParams(m);
                    if (!TextUtils.isEmpty(item)) {
                        jarr.put(item);
                    }
                } catch (ResourceException e) {
                    // A failed item is left out of the array, but the loop continues and the item
                    // is still cached below.
                    e.printStackTrace();
                }
                // The entity is cached whether or not its serialization succeeded.
                microblogCache.put(ext.getId(), ext);
            }
            res = jarr.toString();
        }
        return res;
    }

    /**
     * 向微博缓存（LRU算法）中存入微博
     * 
     * @param info
     *            微博实体信息
     */
    public static void cacheMicroblogInfo(MicroblogInfoExt info) {
        if (info != null) {
            microblogCache.put(info.getId(), info);
        }
    }

    /**
     * 修改PostParam中的display_name
     * 
     * @param param
     *            参数
     * @param displayName
     *            显示名字
     */
    public static void setDisplayName(PostParam param, String displayName) {
        // A null param or an empty name leaves the param unchanged.
        if (param == null || TextUtils.isEmpty(displayName)) {
            return;
        }
        try {
            JSONObject additionJsonObj;
            // Existing addition JSON is parsed so its other keys survive and only display_name is
            // overwritten, e.g. {"a":1} becomes {"a":1,"display_name":"Tom"}.
            if (TextUtils.isEmpty(param.getAdditionJson())) {
                additionJsonObj = new JSONObject();
            } else {
                additionJsonObj = new JSONObject(param.getAdditionJson());
            }
            additionJsonObj.put("display_name", displayName);
            param.setAdditionJson(additionJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
