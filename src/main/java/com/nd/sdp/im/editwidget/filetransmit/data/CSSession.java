package com.nd.sdp.im.editwidget.filetransmit.data;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * The content service session a transfer of the edit widget runs with, and the path it grants.
 */
public class CSSession implements ISession {
    private final String mSession;
    private final String mPath;

    public CSSession(String session, String path) {
        mSession = session;
        mPath = path;
    }

    @Override
    public String getSession() {
        return mSession;
    }

    @Override
    public String getPath() {
        return mPath;
    }
}
