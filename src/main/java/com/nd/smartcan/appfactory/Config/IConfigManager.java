/*
 * Lookup side of the loaded configuration: beans by component id, service component id or page id,
 * the page ids behind one component page, all page ids, and the running environment type.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.util.List;

/**
 * 组件、服务与页面配置
 */
public interface IConfigManager {

    IConfigBean getComponentConfigBean(String componentId);

    IConfigBean getServiceBean(String componentId);

    IConfigBean getPageConfigBean(String pageId);

    /** 组件 componentId 的页面 pageName 在页面配置中的 id */
    List<String> getPageIds(String componentId, String pageName);

    List<String> getAllPageIds();

    ProtocolConstant.ENV_TYPE getEnvironment();
}
