/*
 * Maps scheme names to handlers. Adding under an existing name replaces the handler, and onDestroy
 * tears down every handler before emptying the table.
 */
package com.nd.smartcan.appfactory.vm;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议名到协议处理者的表
 */
public class ProtocolManager {

    private final Map<String, IResourceProtocol> mProtocols = new HashMap<String, IResourceProtocol>();

    public void addProtocol(String name, IResourceProtocol protocol) {
        mProtocols.put(name, protocol);
    }

    public boolean existProtocol(String name) {
        return mProtocols.containsKey(name);
    }

    public IResourceProtocol getProtocol(String name) {
        return mProtocols.get(name);
    }

    public void onDestroy() {
        for (IResourceProtocol protocol : mProtocols.values()) {
            // A handler registered under two names gets onDestroy twice.
            protocol.onDestroy();
        }
        mProtocols.clear();
    }
}
