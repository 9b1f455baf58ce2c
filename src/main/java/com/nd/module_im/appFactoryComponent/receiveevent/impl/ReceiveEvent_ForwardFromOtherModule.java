package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Received event "event_ims_message_forward" (the microblog's call-top and the favourites raise it):
 * forwards the items of "message", a JSON array like [{"content_type":"LINK","content":{"link":...}}], to
 * the chat the user picks on the contact page (as a forwarded message is). Texts and links go as text, a
 * stored picture, recording, video or file as a message naming its stored entry ("dentryId").
 */
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEventHandler {

    public ReceiveEvent_ForwardFromOtherModule() {
        super("event_ims_message_forward", "imForwardFromOtherModule", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        try {
            forward(context, new JSONArray(String.valueOf(params.get("message"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Opens the contact page with the items as the messages to forward (none that can be sent: nothing). */
    static void forward(Context context, JSONArray items) throws JSONException {
        ArrayList<String> messages = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            String message = toMessage(items.getJSONObject(i));
            if (message != null) {
                messages.add(message);
            }
        }
        if (messages.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ContactActivity.class).putStringArrayListExtra("repost_datas", messages);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The IM message ({"content_type":..,"content":..}) of another module's item; null for one it can't send. */
    private static String toMessage(JSONObject item) throws JSONException {
        String kind = item.optString("content_type").toUpperCase();
        JSONObject content = item.optJSONObject("content");
        if (content == null) {
            return null;
        }
        String type = "text/plain";
        String body;
        if ("TEXT".equals(kind)) {
            body = content.optString("text");
        } else if ("LINK".equals(kind)) {
            body = TextUtils.join("\n", new String[]{content.optString("title"), content.optString("summary"),
                    content.optString("link")}).trim();
        } else {
            JSONObject file = content.has(kind.toLowerCase()) ? content.getJSONObject(kind.toLowerCase()) : content;
            String dentryId = file.optString("dentryId");
            if (dentryId.isEmpty()) {
                return null;
            }
            String mime = file.optString("mime");
            type = "FILE".equals(kind) ? "file" : kind.toLowerCase() + "/" + mime.substring(mime.indexOf('/') + 1);
            body = new JSONObject().put("dentry_id", dentryId).put("mime", mime).put("size", file.optLong("size"))
                    .put("md5", file.optString("md5")).put("name", content.optString("name",
                            content.optString("filename", dentryId))).toString();
        }
        return TextUtils.isEmpty(body) ? null : new JSONObject().put("content_type", type).put("content", body).toString();
    }
}
