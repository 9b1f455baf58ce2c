package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The parts every chat row shows: the sender's name, the send state and whether it came late.
 */
public interface IBaseItemPresenter {
    void setData(ISDPMessage message);

    void setDelayStatus(ISDPMessage message);

    void quit();

    interface View {
        void setNameTextViewVisibility(boolean visible);

        void setNameText(CharSequence name);

        void setFailedSendVisibility(boolean visible);

        void setProgressBarVisibility(boolean visible);

        void setDelayTextVisibility(boolean visible);
    }
}
