package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What tapping the failed mark of a file row does.
 */
public interface IBaseFileHelperStragedy {
    void setMessage(ISDPMessage message);

    void failedIconClick();
}
