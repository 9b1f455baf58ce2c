package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;
import android.support.v4.app.Fragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A function of the chat page's bottom bar (send a picture, a file, ...), which a plug-in may add.
 */
public interface IBottomFunction {
    /** The name on the function's button. */
    String getName(Context context);

    /** Runs the function from the chat fragment of the conversation. */
    void onClick(Fragment fragment, IConversation conversation);
}
