/*
 * Name rule that ignores the message and the conversation kind, so every row shows its sender's
 * name.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shows the name whatever the conversation.
 */
public class ForceShowNameStrategy implements IShowNameStrategy {
    @Override
    public boolean isShowName(ISDPMessage message) {
        return true;
    }
}
