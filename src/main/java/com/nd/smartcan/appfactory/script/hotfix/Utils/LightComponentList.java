/*
 * Keeps an in-memory copy of the light apps stored through dao(), loaded once in the constructor,
 * and writes each replacement through to that table. All methods are synchronized on the instance,
 * so lookups and replacements never interleave.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的已安装轻应用, 读自数据库; 更新时同时写回数据库
 */
public class LightComponentList {

    private final List<LightComponent> mComponents = new ArrayList<LightComponent>();

    public LightComponentList() {
        // dao() is called from the constructor, so a subclass override already picks the table the
        // list is filled from.
        mComponents.addAll(dao().queryAll());
    }

    protected LightComponentDao dao() {
        return LightComponentDao.getInstance();
    }

    public synchronized LightComponent getItem(String componentId, int type) {
        for (LightComponent component : mComponents) {
            // An app is identified by componentId plus type; the result is null when no entry
            // matches.
            if (component.getComponentId().equals(componentId) && component.getType() == type) {
                return component;
            }
        }
        return null;
    }

    /** 以 newer 取代 old */
    public synchronized void updateComponent(LightComponent old, LightComponent newer) {
        // remove uses reference equality because LightComponent has no equals, so old must be the
        // object held in this list; a null or unknown old removes nothing and newer is simply
        // added.
        mComponents.remove(old);
        mComponents.add(newer);
        dao().update(newer);
    }

    public synchronized void updateComponents(List<LightComponent> newer, List<LightComponent> old) {
        // Pairs the lists by index; entries of newer past the end of old are added with a null
        // old.
        for (int i = 0; i < newer.size(); i++) {
            updateComponent(i < old.size() ? old.get(i) : null, newer.get(i));
        }
    }
}
