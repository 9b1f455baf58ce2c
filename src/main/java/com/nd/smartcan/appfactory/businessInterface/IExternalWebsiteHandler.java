package com.nd.smartcan.appfactory.businessInterface;

/**
 * 外部网页处理器
 */
public interface IExternalWebsiteHandler {
}
