package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Received event "event_ims_message_post" (location sharing raises it): sends the text items of
 * "message", a JSON array like [{"content_type":"TEXT","content":{"text":"..."}}], into the conversation
 * "conversation_id".
 */
public class ReceiveEvent_SendMsgFromOtherModule extends ReceiveEventHandler {
    private static final String TEXT_TYPE = "text/plain";

    public ReceiveEvent_SendMsgFromOtherModule() {
        super("event_ims_message_post", "imSendMsgFromOtherModule", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        if (params == null || params.get("conversation_id") == null || params.get("message") == null) {
            return null;
        }
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(params.get("conversation_id")));
        if (conversation == null) {
            return null;
        }
        boolean sent = false;
        try {
            JSONArray items = new JSONArray(String.valueOf(params.get("message")));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if ("TEXT".equals(item.optString("content_type"))) {
                    String text = item.getJSONObject("content").optString("text");
                    sent = conversation.sendMessage(new SDPMessageImpl(TEXT_TYPE, text)) || sent;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MapScriptable result = new MapScriptable();
        result.put("result", sent);
        return result;
    }
}
