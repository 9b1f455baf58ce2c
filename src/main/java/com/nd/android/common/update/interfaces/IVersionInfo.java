package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * The newest version of the app and where to download it.
 */
public interface IVersionInfo extends Serializable {

    String getVersionCode();

    String getVersionName();

    String getVersionDescribe();

    boolean isForceUpdate();

    String getDownloadUrl();

    String getPatchDownloadUrl();

    /**
     * Size of the full package in bytes.
     */
    String getSize();

    /**
     * MD5 of the full package, as hex.
     */
    String getMd5();
}
