package com.nd.module_im.im.collection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A collected item (a text, a picture or a file kept by the collections page) as a message: texts
 * go as text, stored pictures and files as messages naming their stored entry.
 */
public enum CollectionMapParser {
    INSTANCE;

    /** Null for another kind of item. */
    public ISDPMessage parse(Map item) {
        Object type = item.get("content_type");
        try {
            if ("text".equals(type)) {
                return IMSDKMessageUtils.newMessage("text/plain", String.valueOf(item.get("text")));
            }
            if ("image".equals(type) || "file".equals(type)) {
                String content = new JSONObject().put("dentry_id", item.get("dentryId")).put("name", item.get("name"))
                        .put("mime", item.get("mime")).put("size", item.get("size")).toString();
                return IMSDKMessageUtils.newMessage("image".equals(type) ? "image/" + item.get("mime") : "file", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
