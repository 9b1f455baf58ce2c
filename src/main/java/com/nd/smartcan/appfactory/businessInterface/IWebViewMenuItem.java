/*
 * Menu entry identified by an id and a name; ApfH5Imp removes an entry only when both of them
 * match.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 网页容器的菜单项
 */
public interface IWebViewMenuItem {

    String getMenuId();

    String getMenuName();
}
