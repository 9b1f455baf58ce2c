/*
 * Wraps a response for an intercepted request; the object comes back untyped.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * 拦截请求时给网页的资源
 */
public interface IGlobWebResourceResponse {

    Object getWebResourceResponse();
}
