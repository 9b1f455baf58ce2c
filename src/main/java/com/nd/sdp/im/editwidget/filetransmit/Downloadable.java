package com.nd.sdp.im.editwidget.filetransmit;

/**
 * A file of a conversation to download from the content service into a folder of the device.
 */
public interface Downloadable {
    String getConversationId();

    String getDownloadUrl();

    long getSize();

    String getStoreFolder();

    String getStoreName();
}
