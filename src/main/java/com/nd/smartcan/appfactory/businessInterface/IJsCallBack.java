package com.nd.smartcan.appfactory.businessInterface;

/**
 * 脚本接口的异步回调
 */
public interface IJsCallBack {
}
