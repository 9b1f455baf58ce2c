/*
 * Lets a component report a tab badge's state by page name and register or drop change listeners.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 组件实现该接口以向主界面 tab 提供角标
 */
public interface IBadget {

    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}
