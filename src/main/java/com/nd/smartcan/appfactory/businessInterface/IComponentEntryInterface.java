/*
 * Supplies the component list for a language; ApfInitializeImp.init(config) calls it with the
 * pre-init language.
 */
package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * 给出应用的组件列表
 */
public interface IComponentEntryInterface {

    List<ComponentEntry> getComponentEntries(String language);
}
