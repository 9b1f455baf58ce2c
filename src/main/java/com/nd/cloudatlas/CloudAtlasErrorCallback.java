package com.nd.cloudatlas;

/**
 * 统计 SDK 自身的错误
 */
public interface CloudAtlasErrorCallback {

    void reportInnerError(String message);
}
