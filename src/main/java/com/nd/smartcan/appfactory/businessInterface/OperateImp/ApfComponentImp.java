package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

public class ApfComponentImp implements IApfComponent {

    /** 已创建的组件, 应用的组件列表中的组件(懒加载), 或已安装的轻应用(local-h5、react) */
    @Override
    public boolean componentExist(String componentId) {
        if (AppFactory.instance().getComponent(componentId) != null
                || com.nd.smartcan.appfactory.lazyInit.LazyInitUtils.isComponentExists(componentId)) {
            return true;
        }
        LightComponentList lightApps = LightAppFactory.getInstance().getLightComponentList();
        return lightApps != null && (lightApps.getItem(componentId, LightComponent.TYPE_LOCAL_H5) != null
                || lightApps.getItem(componentId, LightComponent.TYPE_REACT) != null);
    }
}
