/*
 * Hands the event to a worker on the IO scheduler and returns null at once, so the caller gets no
 * result. The worker looks up the conversation, parses the message array and sends one plain-text
 * message per TEXT item, skipping items of other kinds.
 */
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

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Received event "event_ims_message_post" (location sharing raises it): sends the text items of
 * "message", a JSON array like [{"content_type":"TEXT","content":{"text":"..."}}], into the conversation
 * "conversation_id". The messages are sent off the calling
 * (page's) thread.
 */
public class ReceiveEvent_SendMsgFromOtherModule extends ReceiveEventHandler {
    private static final String TEXT_TYPE = "text/plain";

    public ReceiveEvent_SendMsgFromOtherModule() {
        super("event_ims_message_post", "imSendMsgFromOtherModule", false);
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, final MapScriptable params) {
        // The worker reads params after this method has returned, so the caller's map must still
        // hold the values when the worker runs.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                handle(context, params);
            }
        });
        return null;
    }

    private void handle(Context context, MapScriptable params) {
        // An event without a conversation id or a message is dropped silently; String.valueOf lets
        // a non-string value stand as its text.
        if (params == null || params.get("conversation_id") == null || params.get("message") == null) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(params.get("conversation_id")));
        if (conversation == null) {
            return;
        }
        try {
            // A malformed array, or a TEXT item without a "content" object, throws and ends the
            // loop, but items already sent stay sent: for [TEXT, IMAGE, TEXT lacking content] the
            // first is sent, the second skipped, the third stops it.
            JSONArray items = new JSONArray(String.valueOf(params.get("message")));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if ("TEXT".equals(item.optString("content_type"))) {
                    // optString yields an empty string when "text" is absent, so an empty message
                    // is still sent.
                    String text = item.getJSONObject("content").optString("text");
                    conversation.sendMessage(new SDPMessageImpl(TEXT_TYPE, text));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
