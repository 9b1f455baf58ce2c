/*
 * Looks up resource protocols by enum type or by type string, and tells whether a protocol name is
 * registered.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;

/**
 * 页面协议
 */
public interface IApfProtocol {

    boolean existProtocol(String protocol);

    IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL protocolType);

    IResourceProtocol getProtocol(String type);
}
