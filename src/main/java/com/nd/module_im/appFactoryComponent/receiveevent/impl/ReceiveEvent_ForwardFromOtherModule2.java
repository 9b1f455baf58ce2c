package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Received event "forward_from_other_module" (the favourites raise it): forwards the one item its
 * parameters describe (content_type, text, link, title, summary, dentryId, mime, size, md5, filename) to
 * the chat the user picks, as "event_ims_message_forward" forwards its items.
 */
public class ReceiveEvent_ForwardFromOtherModule2 extends ReceiveEventHandler {

    public ReceiveEvent_ForwardFromOtherModule2() {
        super("forward_from_other_module", "imForwardFromOtherModule2", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        try {
            JSONObject item = new JSONObject().put("content_type", params.get("content_type"))
                    .put("content", new JSONObject(params));
            ReceiveEvent_ForwardFromOtherModule.forward(context, new JSONArray().put(item));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
