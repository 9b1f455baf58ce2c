package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * What the app adds to a scope: whether it was made on the device and the virtual organisation it
 * belongs to.
 */
public class MicroblogScopeExtra implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isLocalCreate;
    public boolean isVirtualOrg;
    public long vorgId;
}
