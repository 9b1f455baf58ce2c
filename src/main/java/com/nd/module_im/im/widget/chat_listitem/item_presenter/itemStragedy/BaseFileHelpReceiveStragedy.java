/*
 * Retry behaviour for a received file row: the message is ignored, and a tap on the failed mark
 * asks the injected file manager to download again.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A file the user received: tapping its failed mark downloads it again.
 */
public class BaseFileHelpReceiveStragedy implements IBaseFileHelperStragedy {
    private final IBaseItemFileManager mFileManager;

    public BaseFileHelpReceiveStragedy(IBaseItemFileManager fileManager) {
        mFileManager = fileManager;
    }

    /**
     * Nothing is kept, since failedIconClick goes through the file manager alone.
     */
    @Override
    public void setMessage(ISDPMessage message) {
    }

    @Override
    public void failedIconClick() {
        mFileManager.download(true);
    }
}
