/*
 * Decides whether a component id exists by checking installed light apps first, then components
 * already created or ones that can be lazily initialised.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

public class ApfComponentImp implements IApfComponent {

    /** 已安装的轻应用(local-h5、react)其版本的文件在时存在; 其他为已创建的组件, 或应用的组件列表中的组件(懒加载) */
    @Override
    public boolean componentExist(String componentId) {
        LightComponentList lightApps = LightAppFactory.getInstance().getLightComponentList();
        // Local-H5 is looked up before React; a null list skips straight to the component checks.
        LightComponent lightApp = lightApps == null ? null : lightApps.getItem(componentId, LightComponent.TYPE_LOCAL_H5);
        if (lightApp == null && lightApps != null) {
            lightApp = lightApps.getItem(componentId, LightComponent.TYPE_REACT);
        }
        // A listed light app whose files are missing counts as absent, without falling back to the
        // component checks.
        if (lightApp != null) {
            return Path.exists(AppFactory.instance().getApplicationContext(), lightApp);
        }
        return AppFactory.instance().getComponent(componentId) != null
                || com.nd.smartcan.appfactory.lazyInit.LazyInitUtils.isComponentExists(componentId);
    }
}
