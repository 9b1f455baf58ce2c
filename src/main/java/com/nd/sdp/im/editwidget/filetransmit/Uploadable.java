package com.nd.sdp.im.editwidget.filetransmit;

/**
 * A file to upload to the content service for a conversation: where it is kept on the device,
 * its size, MD5, scope and, once stored, its dentry id.
 */
public interface Uploadable {
    String getConversationId();

    String getStoreFolder();

    String getStoreName();

    long getSize();

    String getMD5();

    int getScope();

    String getDentryID();
}
