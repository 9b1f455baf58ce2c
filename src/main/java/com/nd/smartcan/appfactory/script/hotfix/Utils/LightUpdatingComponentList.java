/*
 * Same in-memory list, but filled from and written to the updating-component table by overriding
 * dao().
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;

/**
 * 内存中的正在更新的轻应用
 */
public class LightUpdatingComponentList extends LightComponentList {

    @Override
    protected LightComponentDao dao() {
        return LightUpdatingComponentDao.getInstance();
    }
}
