package com.nd.smartcan.webview.outerInterface;

/**
 * 脚本接口的访问控制
 */
public interface IJsAccessControl {
}
