package com.nd.smartcan.appfactory.delegate;

/**
 * 应用级回调
 */
public interface IApplicationCallback {
}
