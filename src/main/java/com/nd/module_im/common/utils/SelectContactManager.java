/*
 * Builds the intent that puts ContactActivity into forward mode. The intent carries the message's
 * content type, the max count and repost_data, a JSON object of the content type and raw message.
 * ContactActivity later copies these extras into the chat it opens.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.common.activity.ContactActivity;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Opens the contact page to pick whom a message is forwarded to; the chat then opened sends it
 * (its "repost_data", a message of type 0).
 */
public final class SelectContactManager {
    private SelectContactManager() {
    }

    public static void startSelectContactActivityByForward(Activity activity, ISDPMessage message, int requestCode,
                                                           int maxCount) {
        // A null message, or a JSON failure below, returns without opening anything.
        if (message == null) {
            return;
        }
        Intent intent = new Intent(activity, ContactActivity.class).putExtra("repost_type", 0)
                .putExtra("repost_content_type", message.getContentType()).putExtra("max_count", maxCount);
        try {
            intent.putExtra("repost_data", new JSONObject().put("content_type", message.getContentType())
                    .put("content", message.getRawMessage()).toString());
        } catch (JSONException e) {
            return;
        }
        // A negative request code starts the picker without a result; zero or more uses
        // startActivityForResult with that code.
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
