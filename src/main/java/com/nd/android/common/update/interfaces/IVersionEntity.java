package com.nd.android.common.update.interfaces;

/**
 * The answer of the version service: a code ("0" when it went well), a message and the newest
 * version.
 */
public interface IVersionEntity {

    String getCode();

    String getMsg();

    IVersionInfo getData();
}
