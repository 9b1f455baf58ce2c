package com.nd.android.common.update.interfaces;

/**
 * Where the version information is asked for, and how its answer is read.
 */
public interface IParseVersionInfo {

    String getUrl();

    IVersionEntity json2pojo(String json) throws Exception;
}
