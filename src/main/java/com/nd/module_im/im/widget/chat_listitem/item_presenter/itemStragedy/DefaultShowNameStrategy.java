package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shows no name (a conversation of no known kind).
 */
public class DefaultShowNameStrategy implements IShowNameStrategy {
    @Override
    public boolean isShowName(ISDPMessage message) {
        return false;
    }
}
