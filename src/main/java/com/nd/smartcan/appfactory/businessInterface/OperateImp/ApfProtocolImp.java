/*
 * Looks up resource protocol handlers in the AppFactory protocol manager, by enum type or by name,
 * after checkConfiguration. When the manager is absent, it returns false or null. The string
 * lookup folds the https, local and online schemes onto the http handler.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfProtocol;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;

public class ApfProtocolImp implements IApfProtocol {
    
    private final String TAG = "IApfProtocolImp";

    public ApfProtocolImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public boolean existProtocol(String protocol) {
        // False is returned both when the protocol is unknown and when no protocol manager exists.
        boolean isExist = false;
        AppFactory.instance().checkConfiguration();
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null){
            Log.d(TAG,"ProtocolManager is null");
        } else {
            isExist = protocolManager.existProtocol(protocol);
        }
        
        return isExist;
    }
    
    @Override
    public IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL protocolType) {
        IResourceProtocol protocol = null;
        AppFactory.instance().checkConfiguration();
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager i null");
        } else if (protocolType != null) {
            protocol = protocolManager.getProtocol(protocolType.toString());
        }
        return protocol;
    }
    
    @Override
    public IResourceProtocol getProtocol(String type) {
        
        IResourceProtocol protocol = null;
        AppFactory.instance().checkConfiguration();
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
        } else {
            // https、本地和在线组件都由 http 协议处理
            if ("https".equals(type) || "local".equals(type) || "online".equals(type)) {
                type = "http";
            }
            protocol = protocolManager.getProtocol(type);
        }
        return protocol;
    }
}
