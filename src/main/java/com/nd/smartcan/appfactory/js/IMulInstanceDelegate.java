package com.nd.smartcan.appfactory.js;

/**
 * 按类名新建的实例的代理
 */
public interface IMulInstanceDelegate {
}
