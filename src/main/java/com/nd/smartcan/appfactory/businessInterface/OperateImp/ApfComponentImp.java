package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;

public class ApfComponentImp implements IApfComponent {

    /** 已创建的组件, 或应用的组件列表中的组件(懒加载) */
    @Override
    public boolean componentExist(String componentId) {
        return AppFactory.instance().getComponent(componentId) != null
                || com.nd.smartcan.appfactory.lazyInit.LazyInitUtils.isComponentExists(componentId);
    }
}
