/*
 * Retry behaviour for a sent file row: setMessage stores the row's message, and a tap on the
 * failed mark looks up that message's conversation in the IM SDK and sends the same message
 * through it again.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A file the user sent: tapping its failed mark sends it again.
 */
public class BaseFileHelpSendStragedy implements IBaseFileHelperStragedy {
    private final Context mContext;
    /**
     * Set on each bind through setMessage; a tap before any call returns without sending.
     */
    private ISDPMessage mMessage;

    public BaseFileHelpSendStragedy(Context context) {
        mContext = context;
    }

    @Override
    public void setMessage(ISDPMessage message) {
        mMessage = message;
    }

    @Override
    public void failedIconClick() {
        if (mMessage == null) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(mMessage);
        }
    }
}
